/*
 * Takes a screenshot of the held activity and paints over the screen regions of the views that the
 * hierarchy extractor selects. start stops early on a missing activity or low memory.
 * captureMasked then starts the background hierarchy extraction before asking the capture strategy
 * for the bitmap, so both run at once. The wrapped callback waits for the extracted rects, paints
 * them onto the bitmap and forwards it to the listener; each failure is sent to listener.onError
 * instead.
 */
package app.screenshot2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.Toast
import app.activity.ActivityHolder
import app.extensions.prefixedMessage
import app.platform.LocalizationHelper
import app.platform.Logger
import app.screenshot.ScreenshotRequester
import app.screenshot.state.ErrorReporter
import com.instabug.library.R
import com.instabug.library.internal.utils.memory.b_2
import com.instabug.library.screenshot.instacapture.f_2
import com.instabug.library.screenshot.instacapture.g_2
import java.util.concurrent.Future
import system.memory.MemoryUtils

class DefaultScreenshotCapturer(
    override val listener: ScreenshotRequester.Callback,
    override val activityHolder: ActivityHolder,
    private val capturingStrategy: ActivityHandler,
    private val hierarchyExtractor: HierarchyExtractor
) : ScreenshotCapturer {

    /**
     * Draws onto the given bitmap in place and returns that same object, with a default Paint
     * filling each rect. An immutable bitmap makes Canvas throw, and onSuccess reports that as a
     * masking error.
     */
    private fun drawMasks(bitmap: Bitmap, list: List<Rect>): Bitmap {

        val canvas = Canvas(bitmap)
        val paint = Paint()

        list.forEach {
            canvas.drawRect(it, paint)
        }

        return bitmap
    }

    private fun createCallback(future: Future<List<Rect>>): ScreenshotRequester.Callback {
        return object : ScreenshotRequester.Callback {
            override fun onError(throwable: Throwable) {
                listener.onError(
                    throwable
                )
            }

            override fun onSuccess(bitmap: Bitmap) {
                // future.get blocks the capture callback's thread until extraction finishes. An
                // extraction failure is thrown here and reported the same way as a drawing
                // failure.
                runCatching {
                    val rects = future.get()
                    drawMasks(bitmap, rects)
                }.onSuccess {
                    listener.onSuccess(it)
                }.onFailure {
                    Logger.e("IBG-Core", prefixedMessage("couldn't mask bitmap", it))
                    listener.onError(
                        g_2("Couldn't mask screenshot", it)
                    )
                }
            }
        }
    }


    private fun captureMasked(activity: Activity) {

        val hierarchy = hierarchyExtractor.extractHierarchy(activity)
        val callback = createCallback(hierarchy)
        // An error reported by the strategy skips masking and reaches the listener unchanged.
        capturingStrategy.handle(
            activity,
            callback
        )
    }

    private fun rejectLowMemory(
        activity: Activity,
        callback: ScreenshotRequester.Callback
    ): Boolean {
        // Returns true after sending the error to the callback and showing a localized toast,
        // which makes start stop; false lets the capture go ahead.
        return if (MemoryUtils.isLowMemory(activity)) {
            Logger.d("IBG-Core", "Couldn't take initial screenshot due to low memory")
            callback.onError(b_2("Your activity is currently in low memory"))
            val message =
                LocalizationHelper.getString(
                    ErrorReporter.contextOf(activity),
                    R.string.instabug_str_capturing_screenshot_error,
                    activity
                )
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            true
        } else false
    }

    override fun start() {
        val activity = activityHolder.activity
        if (activity == null) {
            listener.onError(f_2("Can't capture screenshot due to null activity"))
            return
        }

        if (rejectLowMemory(activity, listener)) return
        Logger.i("IBG-Core", "start capture screenshot")
        captureMasked(activity)
    }
}
