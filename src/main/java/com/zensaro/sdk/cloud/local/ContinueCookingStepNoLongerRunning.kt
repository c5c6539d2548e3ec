/*
 * Invoked as a function to fail a continue-cooking request: it logs the expected step beside the
 * status's current active step, then reports UNSUPPORTED_OPERATION to the callback if one was
 * given.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController

internal class ContinueCookingStepNoLongerRunning(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep,
    private val status: ApplianceController.CookSessionStatus
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Active step is no longer running. Expected: $step | Actual: ${status.activeStep}" }
        }
        callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
