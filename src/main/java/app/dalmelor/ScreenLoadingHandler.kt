package app.dalmelor

import android.app.Activity
import apm.lifecycle.ScreenLifecycleListener
import app.cache.CacheHandler
import app.logging.Logger
import app.metrics.ScreenLoadingMetric
import app.network.log.TimeCapture
import app.util.logError
import prefs.ApmConfig
import java.util.concurrent.Executor

/**
 * A [ScreenLifecycleListener] that reports the pending [ScreenLoadingMetric], if any,
 * when an activity is paused.
 *
 * @param configProvider used to determine if the screen loading feature is enabled.
 * @param cacheHandler the handler the pending metric is passed to.
 * @param executor the executor the reporting runs on.
 */
class ScreenLoadingHandler internal constructor(
    private val configProvider: ApmConfig,
    private val cacheHandler: CacheHandler,
    private val executor: Executor,
    private val logger: Logger,
) : ScreenLifecycleListener {

    /**
     * A metric is saved only when both fields are non-null.
     */
    private var pendingMetric: ScreenLoadingMetric? = null
    private var pendingTimestamp: Long? = null

    override fun onActivityPaused(activity: Activity, timeMetric: TimeCapture) {
        // The work runs on the executor, not on the caller's lifecycle thread.
        executor.execute {
            // Exceptions are caught and logged, so they never reach the executor.
            val mayBeError = runCatching {
                // The flag is checked on every pause, so a change applies at the next pause.
                if (configProvider.isScreenLoadingFeatureEnabled()) {
                    reportPending()
                } else {
                    logger.i("CPScreenLoadingHandler." + "onActivityPaused" + " was not called because feature is disabled")
                }
            }.exceptionOrNull()

            if (mayBeError != null) {
                logError(logger, "error while reporting ScreenLoading", mayBeError)
            }
        }
    }

    /**
     * Runs on the caller's thread and skips the feature check.
     */
    fun flushPending() {
        reportPending()
    }

    private fun reportPending() {
        if (pendingMetric != null && pendingTimestamp != null) {
            cacheHandler.save(
                pendingMetric!!,
                pendingTimestamp!!
            )
        }
        // Both fields are cleared even if only one was set, so a half-set pair is dropped.
        pendingTimestamp = null
        pendingMetric = null
    }
}
