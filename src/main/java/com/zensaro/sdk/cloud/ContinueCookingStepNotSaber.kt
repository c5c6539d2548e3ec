package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.util.Logr

/**
 * Logs that the active step is not a Saber cook step and reports the error to the callback.
 */
internal class ContinueCookingStepNotSaber(
    private val step: ApplianceController.CookSessionStep,
    private val callback: ApplianceController.Request.Callback?,
) : () -> Unit {

    override fun invoke() {
        Logr.logWarn("SaberController", "continueCooking: Active step is not a Saber cook step: $step")
        // Step problems report UNSUPPORTED_OPERATION rather than a session or program error. With
        // a null callback the failure is only logged.
        callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
