/*
 * Invoked as a plain function to fail a continue-cooking request: it logs a warning that names the
 * session ID, then reports INVALID_COOK_SESSION.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController

internal class ContinueCookingNotSaberSession(
    private val callback: ApplianceController.Request.Callback?,
    private val sessionId: ApplianceController.CookSessionId
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Session ID is not a Saber cook session: $sessionId" }
        }
        // With a null callback, the warning is the only effect.
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
    }
}
