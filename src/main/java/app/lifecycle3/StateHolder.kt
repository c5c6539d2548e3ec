/*
 * Keeps the latest SessionResult and publishes an event for each one attached: Found publishes the
 * B event, NoSession publishes the A event, and any other result publishes nothing. Both overrides
 * lock the object, so a reader waits until dispatch finishes.
 */
package app.lifecycle3

import app.dorvatra.Event
import app.dorvatra.EventPublisher
import app.session.SessionInfo2
import session.SessionResult

object StateHolder : PresenterHost {

    @Volatile
    private var state: SessionResult? = null

    private fun notifyIdle() {
        EventPublisher.publish(Event.V3SessionEvent.V3SessionAEvent)
    }

    private fun dispatchState(state: SessionResult) {
        if (state is SessionResult.Found) {
            notifyActive()
        } else if (state == SessionResult.NoSession) {
            notifyIdle()
        }
    }

    private fun notifyActive() {
        EventPublisher.publish(Event.V3SessionEvent.V3SessionBEvent)
    }

    /**
     * Returns null before any attach and whenever the stored result is not Found.
     */
    override fun getPresenter(): SessionInfo2? {
        synchronized(this) {
            return when (val s = state) {
                is SessionResult.Found -> s.session
                else -> null
            }
        }
    }

    override fun attachSource(state: SessionResult) {
        synchronized(this) {
            this.state = state
            dispatchState(state)
        }
    }
}
