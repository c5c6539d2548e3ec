/*
 * An action run when a session is not actively running: when LogFlags.isEnabled() it passes LOG
 * the session ID, then reports INVALID_COOK_SESSION to the callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import logging.LogFlags

internal class ContinueCookingSessionNotRunning(
    private val callback: ApplianceController.Request.Callback?,
    private val sessionId: ApplianceController.CookSessionId
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            if (LogFlags.isEnabled()) {
                k(e(), "continueCooking: Session ID is not actively running: $sessionId", null)
            }
        }
        // This is the same error code as for a non-Saber session, so only the message tells the
        // two cases apart.
        callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
    }
}
