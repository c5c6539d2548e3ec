/*
 * Passes screen lifecycle callbacks to the loading repository on a background executor. Each
 * override queues a task that checks eligibility when the task runs, turns the activity into an
 * ActivityInfo and calls the repository: usually dispatch with a phase code and the caller's
 * TimeCapture, sometimes onPreCreated, onCreated or onPaused. Any throwable inside the task is
 * logged and not rethrown. Below API 29, onActivityStoppedAt also posts to the main thread, which
 * takes a fresh TimeCapture and queues an onActivityResumedPostRun call.
 */
package app.dalmelor

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import dl.ExclusionChecker
import prefs.ApmConfig
import app.di.Provider
import lk.DalmeLorLoadingRepo
import apm.lifecycle.ScreenLifecycleListener
import app.device.info.DeviceInfo
import uj.Logger
import app.network.log.TimeCapture
import wk.ActivityInfo
import app.util.logError
import java.util.concurrent.Executor

/**
 * The executor runs all repository work, and the provider's result is cast to a main-thread
 * Handler.
 */
internal class ActivityLifecycleObserver(
    private val executor: Executor,
    private val mainThreadHandlerProvider: Provider,
    private val configurationProvider: ApmConfig,
    private val dalmeLorLoadingRepo: DalmeLorLoadingRepo,
    private val logger: Logger,
) : ScreenLifecycleListener {

    /**
     * For example, an sdkVersion of 28 gives true, which turns on the extra post-run scheduling;
     * 29 and above give false.
     */
    private fun isBeforeApi29(): Boolean = DeviceInfo.sdkVersion < 29

    /**
     * The exclusion check comes first, so the configuration is never consulted for excluded
     * activities; both are evaluated inside the executor task, at run time rather than callback
     * time.
     */
    private fun isEligibleForCallbacks(activity: Activity): Boolean =
        !ExclusionChecker.isExcluded(activity) &&
            configurationProvider.isScreenLoadingEnabled()

    private fun scheduleResumedPostRun(activity: Activity) {
        // On API 29 and above nothing is posted, so onActivityResumedPostRun is never reported
        // there.
        if (!isBeforeApi29()) return

        // The cast sits outside runCatching, so a provider returning a non-Handler throws
        // ClassCastException to the caller of onActivityStoppedAt.
        val mainHandler = mainThreadHandlerProvider.invoke() as Handler
        // Front-of-queue posting runs ahead of messages already waiting; the TimeCapture is
        // created only when the main thread reaches this runnable, not at the stopped callback.
        mainHandler.postAtFrontOfQueue {
            enqueueResumedPostRun(activity, TimeCapture())
        }
    }

    private fun enqueueResumedPostRun(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityResumedPostRun"
            // runCatching catches any Throwable, including failures from ActivityInfo.from, so one
            // bad callback is logged and later tasks still run.
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.onActivityResumedPostRun(
                        ActivityInfo.from(activity),
                        timeMetric,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    // The last argument of dispatch is the lifecycle phase:
    // 0 pre-created, 1 created, 2 post-created, 3 pre-started, 4 started,
    // 5 post-started, 6 pre-resumed, 7 resumed, 8 post-resumed.

    override fun onActivityPreCreated(activity: Activity, timeMetric: TimeCapture) {
        // Dispatches phase code 8 with the caller's timeMetric; the logged message names
        // onActivityPostResumed.
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPostResumed"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        8,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 6; the logged message names onActivityPreResumed.
     */
    override fun onActivityFinished(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPreResumed"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        6,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 4.
     */
    override fun onActivityStarted(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityStarted"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        4,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 2; savedInstanceState is not read, and the logged message names
     * onActivityPostCreated.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: TimeCapture,
    ) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPostCreated"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        2,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 0; savedInstanceState is not read, and the logged message names
     * onActivityPreCreated.
     */
    override fun onActivityCreatedAt(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: TimeCapture,
        epochRealtimeMs: Long,
    ) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPreCreated"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    // The epoch realtime is recorded before the phase-0 dispatch.
                    // ActivityInfo.from is called separately for each repository call, so two
                    // objects are built.
                    dalmeLorLoadingRepo.onPreCreated(
                        ActivityInfo.from(activity),
                        epochRealtimeMs,
                    )
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        0,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 5; the logged message names onActivityPostStarted.
     */
    override fun onActivityResumed(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPostStarted"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        5,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 1; savedInstanceState is not read, and the logged message names
     * onActivityCreated.
     */
    override fun onActivityPostCreatedAt(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: TimeCapture,
        epochRealtimeMs: Long,
    ) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityCreated"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    // onCreated receives the epoch time before the phase-1 dispatch in the same
                    // task, so the repository sees them in that order.
                    dalmeLorLoadingRepo.onCreated(
                        ActivityInfo.from(activity),
                        epochRealtimeMs,
                    )
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        1,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 3; the logged message names onActivityPreStarted.
     */
    override fun onActivityPaused(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPreStarted"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        3,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Unlike the other callbacks, this sends no phase code and no timeMetric; the logged message
     * names onActivityPaused.
     */
    override fun onActivityStopped(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityPaused"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    // Only ActivityInfo is passed, so any timing for this call has to come from
                    // the repository itself.
                    dalmeLorLoadingRepo.onPaused(ActivityInfo.from(activity))
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }

    /**
     * Dispatches phase code 7 with the caller's timeMetric; epochRealtimeMs is not read, and the
     * logged message names onActivityResumed.
     */
    override fun onActivityStoppedAt(
        activity: Activity,
        timeMetric: TimeCapture,
        epochRealtimeMs: Long,
    ) {
        // The post-run work only reaches the executor once the main thread handles the posted
        // message. So the phase-7 task below is normally submitted first; this is guaranteed when
        // this method runs on the main thread.
        scheduleResumedPostRun(activity)
        executor.execute {
            val errorMsg = "error while handling native screen loading callback: " +
                "onActivityResumed"
            runCatching {
                if (isEligibleForCallbacks(activity)) {
                    dalmeLorLoadingRepo.dispatch(
                        ActivityInfo.from(activity),
                        timeMetric,
                        7,
                    )
                }
            }.onFailure { logger.logError(errorMsg, it) }
        }
    }
}
