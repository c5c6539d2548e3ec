/*
 * Attaches one ScreenCaptureListener to an activity's screen-capture notifications while the
 * activity is resumed. onResume registers the listener and onPause removes it. Both steps first
 * check the DETECT_SCREEN_CAPTURE permission, and any exception is reported and logged instead of
 * being thrown.
 */
package app.capture

import android.app.Activity
import app.executor.BackgroundExecutor
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import permissions.PermissionUtils

/**
 * The callback is registered when an activity resumes and unregistered when it pauses.
 */
internal class ScreenCaptureRegistrar(
    private val ibgRegistryScreenCaptureCallback: ScreenCaptureListener,
) : ActivityCallbacks {

    /**
     * The check runs again on every resume and pause rather than being cached, so a missing
     * permission logs one warning each time.
     */
    private fun Activity.hasScreenCapturePermission(): Boolean {
        val isPermissionGranted =
            PermissionUtils.isGranted(applicationContext, "android.permission.DETECT_SCREEN_CAPTURE")

        if (!isPermissionGranted) {
            Logger.warn("IBG-Core", "DETECT_SCREEN_CAPTURE permission is not granted")
        }

        return isPermissionGranted
    }

    override fun onResume(activity: Activity) {
        runCatching {
            if (activity.hasScreenCapturePermission()) {
                // The listener's callbacks are delivered through the shared BackgroundExecutor
                // executor.
                activity.registerScreenCaptureCallback(
                    BackgroundExecutor.instance.executor,
                    ibgRegistryScreenCaptureCallback,
                )
            }
        }.onFailure { t ->
            val errorMessage =
                prefixedMessage("Error happened while registering ScreenCaptureCallback", t)

            ErrorReporter.report(t, errorMessage)
            Logger.error("IBG-Core", errorMessage, t)
        }
    }

    override fun onPause(activity: Activity) {
        runCatching {
            // Uses the same permission check as onResume, so unregistering is skipped whenever
            // registering would have been skipped.
            if (activity.hasScreenCapturePermission()) {
                activity.unregisterScreenCaptureCallback(ibgRegistryScreenCaptureCallback)
            }
        }.onFailure { t ->
            val errorMessage =
                prefixedMessage("Error happened while unregistering ScreenCaptureCallback", t)

            ErrorReporter.report(t, errorMessage)
            Logger.error("IBG-Core", errorMessage, t)
        }
    }
}
