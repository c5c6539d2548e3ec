/*
 * Passes a session status's message and programs to the session-status handler.
 */
package com.zensaro.sdk.cloud

suspend fun SaberController.sendCookStatusUpdate(
    status: GalaxyCookSessionManager.Status
) {
    handleSessionStatusMessage(status.message, status.programs)
}
