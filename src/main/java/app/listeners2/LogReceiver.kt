package app.listeners2

import app.replay.SessionReplayStoreProvider

internal fun interface LogReceiver {

    fun invoke(log: Any?)

    companion object {
        /**
         * Creates a new [LogReceiverDispatcher] with the store created by
         * [SessionReplayStoreProvider] as the first receiver, followed by the provided receivers.
         */
        @JvmStatic
        fun create(vararg receivers: Callback): LogReceiverDispatcher {
            // The session replay store is always first, so it sees each log before the given
            // receivers.
            return LogReceiverDispatcher(SessionReplayStoreProvider.create(), *receivers)
        }
    }
}
