/*
 * An action run when the expected step is no longer the active one: when LogFlags.isEnabled() it
 * passes LOG the expected step beside status.activeStep, then reports UNSUPPORTED_OPERATION to the
 * callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import logging.LogFlags

internal class ContinueCookingStepNoLongerRunning(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep,
    private val status: ApplianceController.CookSessionStatus
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            if (LogFlags.isEnabled()) {
                // Showing both steps lets the mismatch be traced; the error is reported even when
                // this message is skipped.
                k(e(), "continueCooking: Active step is no longer running. Expected: $step | Actual: ${status.activeStep}", null)
            }
        }
        callback?.onError(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
