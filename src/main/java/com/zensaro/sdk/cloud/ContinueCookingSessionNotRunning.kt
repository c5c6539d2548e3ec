package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.util.Logr

/**
 * Logs that the session is not actively running and reports the error to the callback.
 */
internal class ContinueCookingSessionNotRunning(
    private val sessionId: ApplianceController.CookSessionId,
    private val callback: ApplianceController.Request.Callback?,
) : () -> Unit {

    override fun invoke() {
        Logr.logWarn("SaberController", "continueCooking: Session ID is not actively running: $sessionId")
        // Same INVALID_COOK_SESSION code as the invalid session case, so only the log tells them
        // apart.
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
    }
}
