/*
 * Capture strategy for id 1 that passes the callback straight to the shared ScreenshotProvider;
 * the activity argument is unused.
 */
package app.screenshot2

import android.app.Activity
import app.screenshot.ScreenshotProvider
import app.screenshot.ScreenshotRequester

object MediaProjectionStrategy  : AbstractCaptureStrategy() {

    override fun doCapture(activity: Activity, callback: ScreenshotRequester.Callback) {
        ScreenshotProvider.getInstance().captureScreenshot(callback)
    }
}
