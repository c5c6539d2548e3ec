/*
 * Captures the activity synchronously through RxScreenshots, passing the service-locator decor
 * view ids, and reports the outcome on the given callback.
 */
package app.screenshot2

import android.app.Activity
import app.di2.ServiceLocator
import app.platform.Logger
import app.rootviews.RxScreenshots
import app.screenshot.ScreenshotRequester

object RxCaptureStrategy : ActivityHandler {

    override fun handle(
        activity: Activity,
        callback: ScreenshotRequester.Callback
    ) {
        val bitmap = runCatching {
            RxScreenshots.capture(activity, ServiceLocator.getDecorViewIds())
                ?.value
        }.onFailure {
            Logger.w("IBG-Core", "something went wrong while capturing screenshot using rxjava")
        }

        // A thrown exception goes to onError. If the capture returns null without throwing,
        // neither onError nor onSuccess is called.
        bitmap.exceptionOrNull()?.let {
            callback.onError(it)
        }

        bitmap.getOrNull()?.let {
            callback.onSuccess(it)
        }
    }

}
