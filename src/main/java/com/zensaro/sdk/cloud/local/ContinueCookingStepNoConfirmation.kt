/*
 * An action run when the active step needs no user confirmation: when LogFlags.isEnabled() it
 * passes LOG the step, then reports UNSUPPORTED_OPERATION to the callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import logging.LogFlags

internal class ContinueCookingStepNoConfirmation(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            if (LogFlags.isEnabled()) {
                k(e(), "continueCooking: Active step is does not require user confirmation: $step", null)
            }
        }
        // The error is reported whether or not logging is enabled; a null callback silently drops
        // it.
        callback?.onError(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
