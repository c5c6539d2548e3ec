/*
 * An action run when the active step is not a Saber cook step: when LogFlags.isEnabled() it passes
 * LOG the step, then reports UNSUPPORTED_OPERATION to the callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import logging.LogFlags

internal class ContinueCookingStepNotSaber(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            if (LogFlags.isEnabled()) {
                k(e(), "continueCooking: Active step is not a Saber cook step: $step", null)
            }
        }
        // With a null callback, the error goes nowhere.
        callback?.onError(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
