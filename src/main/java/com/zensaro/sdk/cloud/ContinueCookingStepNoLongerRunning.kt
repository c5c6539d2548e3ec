package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.util.Logr

/**
 * Logs that the expected step is no longer the active one and reports the error to the callback.
 */
internal class ContinueCookingStepNoLongerRunning(
    private val step: ApplianceController.CookSessionStep,
    private val status: SaberController.SaberStatus,
    private val callback: ApplianceController.Request.Callback?,
) : () -> Unit {

    override fun invoke() {
        // Logs both the expected step and the status's active step so the mismatch can be traced.
        Logr.logWarn("SaberController", "continueCooking: Active step is no longer running. Expected: $step | Actual: ${status.activeStep}")
        callback?.onError(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
