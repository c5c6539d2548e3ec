package app.lifecycle3

import os.SessionManager

/** The state of the SDK's running session: its id, start time, number and whether it is over. */
data class V3SessionState(val id: String, val startTime: Long, val index: Int, val status: Status) {

    enum class Status {
        STARTED,
        ENDED;

        fun isEnded() = this == ENDED
    }

    companion object {
        /** The running session's state; null when no session runs. */
        @JvmStatic
        val current: V3SessionState?
            get() = SessionManager.getInstance().currentSession?.let { V3SessionState(it.id, it.startedAt, it.index, Status.STARTED) }
    }
}
