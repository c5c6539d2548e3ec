/*
 * Capture strategy for id 0; it forwards the activity and callback to an external capture call
 * with the fixed arguments false and true.
 */
package app.screenshot2

import android.app.Activity
import app.screenshot.ScreenshotRequester
import com.instabug.library.internal.video.b_2

object VideoStrategy : AbstractCaptureStrategy() {
    override fun doCapture(activity: Activity, callback: ScreenshotRequester.Callback) {
        b_2.a(activity, false, true, callback)
    }
}
