/*
 * Wraps a user-supplied SessionSyncListener so that its decision runs on an executor with a time
 * limit and falls back to syncing. shouldSync consults the user listener only when one is
 * registered and the configuration enables callbacks. Timeouts and exceptions are logged and yield
 * true, and so does a missing or disabled listener.
 */
package app.replay

import app.device.info.SessionSyncListener
import app.extensions.logError
import app.extensions.logVerbose
import app.survey2.SurveyStatus
import serializable.SessionReplayMetadata
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class TimedCallbackEvaluator(
    private val executor: ExecutorService,
    private val configurations: SurveyStatus,
    private val timeoutSeconds: Long = 10L,
    private val userSyncListenerGetter: () -> SessionSyncListener?
) : SessionSyncListener {

    private fun evaluateCallback(
        listener: SessionSyncListener,
        metadata: serializable.SessionReplayMetadata
    ): Boolean {
        return listener.shouldSync(metadata)
    }

    private fun checkCallbackEnabled() {
        // Runs on every shouldSync call, even when no listener is registered, so the message
        // repeats for each evaluated session while callbacks are off.
        if (!configurations.isCallbackEnabled) {
            ("The callback evaluation isn't enabled as it seems to be disabled for your Instabug company account. " +
                    "Please, contact support to switch it on for you.").logVerbose("IBG-SR")
        }
    }

    private fun logEvaluationError(e: Throwable) {
        // Future.get wraps a callback exception in ExecutionException, so it lands in the else
        // branch; only an expired wait reaches the TimeoutException message.
        when (e) {
            is TimeoutException -> "the session Replay evaluation callback Timeout".logVerbose("IBG-SR")

            else -> ("The session replay evaluation callback crashed during the evaluation." +
                    " Returning default state true.").logError(
                e,
                "IBG-SR"
            )
        }
    }

    /**
     * The getter is called on every evaluation, so a listener registered or removed later is
     * picked up on the next call.
     */
    override fun shouldSync(metadata: SessionReplayMetadata) = userSyncListenerGetter()
        ?.takeIf { configurations.isCallbackEnabled }
        .let { listener ->
            checkCallbackEnabled()
            listener?.let { syncListener ->
                runCatching {
                    executor.submit<Boolean> { evaluateCallback(syncListener, metadata) }
                        .get(timeoutSeconds, TimeUnit.SECONDS)
                }.onFailure { e ->
                    logEvaluationError(e)
                }.getOrDefault(true)
            }
        } ?: true
}
