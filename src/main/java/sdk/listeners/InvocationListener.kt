package sdk.listeners

import android.net.Uri

/** Told when the user asks for the reporter: a screenshot was taken, or another gesture. */
interface InvocationListener {
    fun onScreenshotDetected(uri: Uri?)

    fun onInvoke()
}
