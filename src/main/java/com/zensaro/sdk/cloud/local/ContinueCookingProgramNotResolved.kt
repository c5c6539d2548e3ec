/*
 * Invoked as a function to fail a continue-cooking request: it warns with the session ID and the
 * program that was resolved, then reports INVALID_COOK_PROGRAM to the callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.model.CookProgram

internal class ContinueCookingProgramNotResolved(
    private val callback: ApplianceController.Request.Callback?,
    private val sessionId: ApplianceController.CookSessionId,
    private val program: CookProgram
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Expected session ID '$sessionId' to resolve to an installed Saber cook program, but got this instead: $program" }
        }
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
