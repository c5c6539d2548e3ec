/*
 * Records when the custom rating dialog API is invoked and later adds a csr mode field to the
 * rating JSON. onRatingInvoked stores the time on the executor only when the session and detection
 * flags are on, the app is reported rooted and an activity is current; reset clears it on the same
 * executor. decorateRatingData reads that time and, while still eligible, puts mode 2 if more than
 * intervalMicros passed since the invocation, otherwise mode 1.
 */
package app.rating

import app.extensions.logDebug
import app.extensions.prefixedMessage
import app.lifecycle3.ActivityLifecycle
import app.platform.Logger
import app.rating.rating.RatingDialogDetectionConfigs
import app.rating.rating.SessionConfigurations
import app.screenshot.state.report
import app.sessions3.AppInfoProvider
import org.json.JSONObject
import java.util.concurrent.Executor

class RatingDialogController(
    private val appDataProvider: AppInfoProvider,
    private val rateDetectionConfigurations: RatingDialogDetectionConfigs,
    private val sessionConfigurations: SessionConfigurations,
    private val executor: Executor
) : RatingDialogHandler {

    private var lastInvocation: Long? = null

    private fun isEligible(): Boolean = sessionConfigurations.isSessionEnabled &&
        rateDetectionConfigurations.isEnabled &&
        rateDetectionConfigurations.isTriggerEnabled

    private fun isIntervalExceeded(timestamp: Long) =
        (timestamp - (lastInvocation ?: 0)) > rateDetectionConfigurations.intervalMicros

    private fun resolveCsr(timestamp: Long) =
        if (isIntervalExceeded(timestamp)) CSR_MODE_AFTER_HOURS else CSR_MODE_FIRST_TIME_ONLY

    /**
     * Null input starts a new object; on any parse or put failure the error is reported and logged
     * and the input is returned unchanged.
     */
    private fun injectCsr(input: String?, csr: Int) = runCatching {
        (if (input == null) {
            JSONObject()
        } else {
            JSONObject(input)
        }).put(CSR_KEY, csr)
    }.map { it.toString() }.getOrElse { e ->
        prefixedMessage(
            "Something Went Wrong While adding Custom Store Rate Mode in Rating Dialog Data",
            e
        ).let {
            e.report(it)
            Logger.error(TAG, it, e)
        }
        input
    }

    /**
     * Returns currentJson as it is when no invocation is recorded or the flags have since turned
     * off.
     */
    override fun decorateRatingData(timestamp: Long, currentJson: String?) =
        lastInvocation
            ?.takeIf { isEligible() }
            ?.let {
                val csr = resolveCsr(timestamp)
                injectCsr(currentJson, csr)
            } ?: currentJson

    override fun onRatingInvoked(timestamp: Long) {
        executor.execute {
            if (isEligible() && appDataProvider.isRooted && ActivityLifecycle.currentActivity != null) {
                lastInvocation = timestamp
                logDebug("Custom Ratting Dialog API is invoked at $timestamp")
            }
        }
    }

    override fun reset() {
        executor.execute { lastInvocation = null }
    }

    private companion object {
        const val TAG = "SDK-Core"
        const val CSR_KEY = "csr"
        const val CSR_MODE_FIRST_TIME_ONLY = 1
        const val CSR_MODE_AFTER_HOURS = 2
    }
}
