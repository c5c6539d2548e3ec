/*
 * Base for the capture strategies that the companion factory selects by id, and only when the
 * media-projection setting is on. handle wraps a subclass's doCapture. If the activity is
 * finishing, nothing runs and no callback is called. Otherwise a stop-trim delete is scheduled
 * first when that setting is on, and any exception thrown during the call is logged and passed to
 * callback.onError.
 */
package app.screenshot2

import android.app.Activity
import app.platform.Logger
import app.scheduler.DeleteScheduler
import app.screenshot.ScreenshotRequester
import app.settings.SettingsManager
import app.utils.DeleteAction

abstract class AbstractCaptureStrategy : ActivityHandler {

    private fun stopTrimIfNeeded() {
        if (SettingsManager.getInstance().isStopTrimEnabled) {
            DeleteScheduler.getInstance().schedule(DeleteAction.STOP_TRIM_KEEP)
        }
    }

    override fun handle(
        activity: Activity,
        callback: ScreenshotRequester.Callback
    ) {
        Logger.i("IBG-Core", "start capture screenshot Using MediaProjection")
        // runCatching catches only exceptions thrown before doCapture returns.
        val originalBitmap = runCatching {
            if (!activity.isFinishing) {
                stopTrimIfNeeded()
                doCapture(activity, callback)
            }
        }.onFailure {
            Logger.w("IBG-Core", "something went wrong while capturing screenshot Using MediaProjection")
        }
        originalBitmap.exceptionOrNull()?.let {
            callback.onError(it)
        }

    }
    abstract fun doCapture(
        activity: Activity,
        callback: ScreenshotRequester.Callback
    )

    companion object {

        fun create(id : Int): ActivityHandler? {
            // Returns null when media projection is disabled, in which case strategyFor is never
            // reached; otherwise any id other than 0 or 1 also gives null.
            return isEnabled().takeIf { it }?.let { strategyFor(id) }
        }

        private fun isEnabled(): Boolean {
            return SettingsManager.getInstance().isMediaProjectionEnabled
        }

        private fun strategyFor(id: Int): AbstractCaptureStrategy? {
            return when (id) {
                0 -> VideoStrategy
                1 -> MediaProjectionStrategy
                else -> null
            }
        }
    }
}
