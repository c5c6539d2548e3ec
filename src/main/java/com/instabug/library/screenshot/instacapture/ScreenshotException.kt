/*
 * Screenshot failure exception; callers must pass the cause explicitly, though it may be null.
 */
package com.instabug.library.screenshot.instacapture

internal class ScreenshotException(message: String, cause: Throwable?) : Exception(message, cause) {
}
