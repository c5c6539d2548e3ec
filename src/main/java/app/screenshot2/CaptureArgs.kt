/*
 * Bundles a strategy id, the activity to capture and the callback that receives the result.
 */
package app.screenshot2

import android.app.Activity
import app.screenshot.ScreenshotRequester

class CaptureArgs(
    val id : Int,
    val activity : Activity,
    val listener : ScreenshotRequester.Callback
)
