package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.util.Logr

/**
 * Reports [ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION] when continueCooking
 * is requested for an active step that does not require user confirmation.
 */
internal class ContinueCookingUnsupportedStep(
    private val step: ApplianceController.CookSessionStep?,
    private val callback: ApplianceController.Request.Callback?
) : () -> Unit {

    /**
     * Logs the step before reporting the error. With a null callback, only the warning is
     * produced.
     */
    override fun invoke() {
        Logr.logWarn("SaberController", "continueCooking: Active step is does not require user confirmation: $step")
        callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
