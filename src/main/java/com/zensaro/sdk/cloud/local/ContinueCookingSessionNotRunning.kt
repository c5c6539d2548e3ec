/*
 * Invoked as a function to fail a continue-cooking request: it warns with the session ID, then
 * reports INVALID_COOK_SESSION, the same error the non-Saber session handler sends.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController

internal class ContinueCookingSessionNotRunning(
    private val callback: ApplianceController.Request.Callback?,
    private val sessionId: ApplianceController.CookSessionId
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Session ID is not actively running: $sessionId" }
        }
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
    }
}
