/*
 * Relays session states from publishers to subscribers through one shared hot stream, so a
 * subscriber sees only states published after it subscribes.
 */
package app.state

import com.instabug.library.model.session.SessionState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Streams the states the SDK's sessions go through. */
object StateStreamProvider {
    /**
     * Serialized so publishers on different threads never call onNext at once.
     */
    private val sessionStates = PublishSubject.create<SessionState>().toSerialized()

    @JvmStatic
    fun getSessionStateStream(): Observable<SessionState> = sessionStates

    @JvmStatic
    fun publishSessionState(state: SessionState) = sessionStates.onNext(state)
}
