/*
 * Capture failure exception; the cause defaults to null when it is omitted.
 */
package com.instabug.library.screenshot.instacapture

internal class CaptureException(message: String, cause: Throwable? = null) : Exception(message, cause) {
}
