package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.util.Logr

/**
 * Logs that the session is not a Saber cook session and reports the error to the callback.
 */
internal class ContinueCookingInvalidSession(
    private val sessionId: ApplianceController.CookSessionId,
    private val callback: ApplianceController.Request.Callback?,
) : () -> Unit {

    override fun invoke() {
        Logr.logWarn("SaberController", "continueCooking: Session ID is not a Saber cook session: $sessionId")
        // With a null callback the failure is only logged. The error code matches the not-running
        // case.
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
    }
}
