package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController

/**
 * Reports UNSUPPORTED_OPERATION. The warning is logged only at the logger's enabled levels, but
 * the callback error is sent either way.
 */
internal class ContinueCookingStepNoConfirmation(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Active step is does not require user confirmation: $step" }
        }
        callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
