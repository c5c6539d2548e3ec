/*
 * Asks the session handler which of the given session ids pass its filter, then notifies the
 * matching entries that they are ready. The work is submitted to the executor, but the caller
 * blocks on get(), so processReadiness returns only after the notifications finish. Any exception,
 * including one thrown inside the task, is caught and reported to CrashReporter, and a null filter
 * result does nothing.
 */
package app.instrumentation

import app.sessiondata.SessionDataEntry
import app.sessiondata.SessionDataHandler
import app.crash.CrashReporter
import session.store.SessionHandler
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class ReadinessWatcher(
    private val executor: ExecutorService,
    sessionHandler: SessionHandler
) : SessionDataHandler {

    private val handler: SessionHandler = sessionHandler
    private var ready = false

    override fun isReady(): Boolean {
        return ready
    }

    override fun processReadiness(readiness: Map<String, SessionDataEntry>) {
        val runCatching = runCatching<Unit> {
            executor.submit(Callable<Unit?> {
                handler.filterSessions(readiness.keys.toList())
                    ?.let { sessions ->
                        if (sessions.isNotEmpty()) {
                            // Once set to true, ready is never reset here.
                            ready = true
                        }
                        sessions.forEach { id ->
                            readiness[id]?.notifyReady()
                        }
                    }
            }).get()
        }
        runCatching.exceptionOrNull()
            ?.let { ex ->
                CrashReporter.report(ex)
            }
    }
}
