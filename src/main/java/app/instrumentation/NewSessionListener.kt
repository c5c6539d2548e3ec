/*
 * Passes each new session, paired with the previous one if there was one, to the app-flow use
 * case. The executor provider is called once per event and the work runs on the executor it
 * returns, and a null use case turns the event into a no-op.
 */
package app.instrumentation

import app.di.Provider
import app.session.SessionInfo
import app.util.callback.Callback
import app.session.lifecycle.SessionStartListener
import java.util.concurrent.Executor

class NewSessionListener(
    private val executorProvider: Provider<Executor>,
    private val appFlowNewSessionUseCaseProvider: Provider<Callback<Pair<SessionInfo, SessionInfo?>>>
) : SessionStartListener {

    private fun notifyNewSession(runningSession: SessionInfo, previous: SessionInfo?) {
        val useCase = appFlowNewSessionUseCaseProvider()
        useCase?.invoke(Pair(runningSession, previous))
    }

    override fun onNewSessionStarted(runningSession: SessionInfo, previous: SessionInfo?) {
        executorProvider().execute { notifyNewSession(runningSession, previous) }
    }
}
