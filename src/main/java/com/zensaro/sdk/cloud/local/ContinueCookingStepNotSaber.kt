/*
 * Invoked as a function to fail a continue-cooking request: it warns with the active step, then
 * reports UNSUPPORTED_OPERATION to the callback, and a null callback leaves only the log.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController

internal class ContinueCookingStepNotSaber(
    private val callback: ApplianceController.Request.Callback?,
    private val step: ApplianceController.CookSessionStep
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Active step is not a Saber cook step: $step" }
        }
        callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
    }
}
