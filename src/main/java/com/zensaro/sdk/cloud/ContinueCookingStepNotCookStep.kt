package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.CookProgram
import com.syrerex.sdk.cloud.util.Logr

/**
 * Logs that the active step did not resolve to an actual cook step and reports the error to the callback.
 */
internal class ContinueCookingStepNotCookStep(
    private val step: ApplianceController.CookSessionStep,
    private val planStep: CookProgram.Plan.Step,
    private val callback: ApplianceController.Request.Callback?,
) : () -> Unit {

    override fun invoke() {
        Logr.logWarn("SaberController", "continueCooking: Expected active step '$step' to resolve to an actual cook step, but got this instead: $planStep")
        // Although the problem is with a step, this reports INVALID_COOK_PROGRAM, not
        // UNSUPPORTED_OPERATION like the other step failures.
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
