package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.sdk.cloud.util.Logr

/**
 * Logs that the session did not resolve to an installed Saber cook program and reports the error to the callback.
 */
internal class ContinueCookingProgramNotSaber(
    private val sessionId: ApplianceController.CookSessionId,
    private val program: CookProgram,
    private val callback: ApplianceController.Request.Callback?
) : () -> Unit {

    override fun invoke() {
        Logr.logWarn("SaberController", "continueCooking: Expected session ID '$sessionId' to resolve to an installed Saber cook program, but got this instead: $program")
        // Program resolution failures report INVALID_COOK_PROGRAM, and the whole program is
        // printed in the log.
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
