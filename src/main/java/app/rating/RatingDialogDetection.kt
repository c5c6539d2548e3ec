/*
 * Detects when the in-app rating dialog activity is shown and, once it closes, turns the recorded
 * timings into a RatingDialogData event on the event queue. Each callback first matches the
 * activity's simple name, then checks both config flags on a named background executor before
 * doing any work. Opening records a start time and closing records end and keyboard times, all on
 * sessionExecutor. Closing then flushes an event only if the values pass validation, and clears
 * all state. Keyboard duration tracking is started, read and reset only on API level R and newer.
 */
package app.rating

import android.app.Activity
import android.os.Build
import app.executor.BackgroundExecutor
import app.extensions.prefixedMessage
import app.lifecycle3.EventQueue
import app.platform.DeviceUtils
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import app.sessions3.DeviceInfoProvider
import rating.FeatureFlags
import rating.RatingConfiguration
import session.SessionEvent
import java.util.concurrent.Executor

/**
 * Inside this class, the three timing fields are only read or written from tasks run on
 * sessionExecutor.
 */
internal class RatingDialogDetection(
    private val sessionExecutor: Executor,
    private val sessionDataProvider: DeviceInfoProvider,
    private val keyboardDurationDetector: KeyboardDurationDetector,
    private val ratingDialogDetectionConfigs: RatingConfiguration,
    private val sessionConfigurations: FeatureFlags
) : ActivityRegistry {
    private companion object {
        private const val TAG = "IBG-Core"

        /**
         * Simple class name of the Play Core activity that hosts the in-app rating dialog.
         */
        private const val RATING_DIALOG_ACTIVITY_SIMPLE_NAME = "PlayCoreDialogWrapperActivity"
    }

    /**
     * Start and end times are monotonic microseconds from System.nanoTime, so their difference is
     * valid but their absolute values are not. Null means the time is not recorded yet.
     */
    private var sessionStartTime: Long? = null
    private var sessionEndTime: Long? = null
    /**
     * Wall-clock microseconds, unlike the start and end times.
     */
    private var keyboardTime: Long? = null

    override fun onActivityCreated(activity: Activity) {
        sessionExecutor.execute {
            // simpleName is null for anonymous classes, and comparing with true treats that case
            // as no match.
            if (activity::class.simpleName?.isRatingDialogActivity() == true) {
                scheduleOnMainIfEnabled {
                    // The action runs on the main thread, so the failure is reported and logged
                    // here rather than thrown from there.
                    runCatching {
                        if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.R) {
                            keyboardDurationDetector.start(activity)
                        } else {
                            Logger.debug(TAG, "Skipping keyboard duration detection")
                        }
                    }
                        .onFailure { t ->
                            val errorMessage = prefixedMessage("Error while initializing RatingDialogDetection ", t)
                            ErrorReporter.reportError(t, errorMessage)
                            Logger.error(TAG, errorMessage, t)
                        }
                }
            }
        }
    }

    override fun onRatingDialogOpened(activityName: String?) {
        // The timestamp is taken before scheduling, so the start time reflects this callback
        // rather than when the gated task finally runs.
        val activityStartTime = System.nanoTime() / 1000 // Converting nanoseconds to microseconds
        if (activityName?.isRatingDialogActivity() == true) {
            scheduleIfEnabled {
                sessionExecutor.execute {
                    setSessionStartTime(activityStartTime)
                }
            }
        }
    }

    override fun onRatingDialogClosed(activityName: String?) {
        val activityStopTime = System.nanoTime() / 1000 // Converting nanoseconds to microseconds
        // For example, 1500 ms becomes 1_500_000 µs.
        val keyboardTimeMicro = System.currentTimeMillis() * 1000 // Converting millisecond to microseconds
        if (activityName?.isRatingDialogActivity() == true) {
            scheduleIfEnabled {
                sessionExecutor.execute {
                    runCatching {
                        setSessionEndTime(activityStopTime)
                        setKeyboardTime(keyboardTimeMicro)
                        // Both times must be set before flushSession reads them, and the reset
                        // must come afterwards so that the next dialog starts from empty state.
                        flushSession()
                        resetSessionStatic()
                    }
                        .onFailure { t ->
                            val errorMessage = prefixedMessage("Error while ending RatingDialogDetection ", t)
                            ErrorReporter.reportError(t, errorMessage)
                            Logger.error(TAG, errorMessage, t)
                        }
                }
            }
        }
    }

    fun setSessionEndTime(endTime: Long?) {
        sessionEndTime = endTime
    }
    fun setKeyboardTime(time: Long?) {
        keyboardTime = time
    }

    fun setSessionStartTime(startTime: Long?) {
        sessionStartTime = startTime
    }


    private fun flushSession() {
        if (isSessionValid()) {
            val duration = if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.R) {
                keyboardDurationDetector.getDuration()
            } else {
                0L
            }
            // For example, a start of 2_000_000 and an end of 5_000_000 give a 3_000_000 µs dialog
            // duration. The null fallbacks are never used, because isSessionValid has already
            // required all three values.
            val ratingDialogData = RatingDialogData(
                keyboardTime ?: 0,
                (sessionEndTime ?: 0) - (sessionStartTime ?: 0),
                duration
            )

            EventQueue
                .post(SessionEvent.RatingDialogDataReady(ratingDialogData), blocking = true)
        }
    }

    /**
     * A start of 5 with an end of 5 fails validation, because the end must be strictly later than
     * the start.
     */
    private fun isSessionValid(): Boolean {
        return (sessionDataProvider.isSessionStarted()
                && isPositive(sessionStartTime)
                && isPositive(sessionEndTime)
                && isPositive(keyboardTime)
                && (sessionEndTime ?: 0) > (sessionStartTime ?: 0)
                )
    }

    private fun String.isRatingDialogActivity(): Boolean {
        // Trimming tolerates surrounding whitespace, but the match is exact and case-sensitive.
        return trim() == RATING_DIALOG_ACTIVITY_SIMPLE_NAME
    }

    /**
     * Null and zero both count as not positive.
     */
    private fun isPositive(value: Long?) = value?.let { it > 0L } ?: false

    private fun resetSessionStatic() {
        // This uses the same API gate as start, so the detector is only reset when it could have
        // been started.
        if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.R) {
            keyboardDurationDetector.reset()
        }
        sessionStartTime = null
        sessionEndTime = null
        keyboardTime = null
    }


    /**
     * If detection is disabled, the action is dropped without any log.
     */
    private fun scheduleOnMainIfEnabled(action: () -> Unit) {
        BackgroundExecutor.runOnExecutor("RATING_DIALOG_EXECUTOR") {
            if (isDetectionEnabled()) {
                BackgroundExecutor.runOnMainThread(action)
            }
        }
    }
    private fun scheduleIfEnabled(action: () -> Unit) {
        BackgroundExecutor.runOnExecutor("RATING_DIALOG_EXECUTOR") {
            if (isDetectionEnabled()) {
                action()
            }
        }
    }

    /**
     * Detection runs only when both the rating config and the session flag are enabled.
     */
    private fun isDetectionEnabled(): Boolean =
        ratingDialogDetectionConfigs.isEnabled() && sessionConfigurations.isSessionEnabled()

}
