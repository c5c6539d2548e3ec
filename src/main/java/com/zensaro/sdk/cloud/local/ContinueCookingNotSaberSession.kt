/*
 * An action run when a session is not a Saber cook session: when LogFlags.isEnabled() it passes
 * LOG the session ID, then reports INVALID_COOK_SESSION to the callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import logging.LogFlags

internal class ContinueCookingNotSaberSession(
    private val callback: ApplianceController.Request.Callback?,
    private val sessionId: ApplianceController.CookSessionId
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            // The message is only built when logging is enabled; the error is reported either way.
            if (LogFlags.isEnabled()) {
                k(e(), "continueCooking: Session ID is not a Saber cook session: $sessionId", null)
            }
        }
        callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
    }
}
