/*
 * Invoked as a function to fail a continue-cooking request: it logs the active step and the plan
 * step it resolved to, then reports INVALID_COOK_PROGRAM rather than the UNSUPPORTED_OPERATION
 * used by the other step handlers.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.model.CookProgram

internal class ContinueCookingStepNotCookStep(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep,
    private val planStep: CookProgram.Plan.Step
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Expected active step '$step' to resolve to an actual cook step, but got this instead: $planStep" }
        }
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
