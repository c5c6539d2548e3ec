/*
 * Builds a lambda that, when run, passes false to errorStream and clears secureSessionManager.
 */
package com.zensaro.sdk.cloud

internal fun SaberController.handleError(): () -> Unit = {
    errorStream.b(false)
    secureSessionManager = null
}
