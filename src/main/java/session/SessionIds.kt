package session

import app.dorvatra.Event
import app.lifecycle3.V3SessionState

/** Turns a session's state into the event that starts its recording. */
object SessionIds {
    @JvmStatic
    fun getSession(state: V3SessionState): Event.V3SessionEvent.V3SessionDataEvent =
        Event.V3SessionEvent.V3SessionDataEvent(state.startTime, state.id, state.index)
}
