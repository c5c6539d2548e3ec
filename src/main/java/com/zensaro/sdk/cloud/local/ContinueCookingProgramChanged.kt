/*
 * Invoked as a function to reject continuing when the session status no longer shows the expected
 * program: it logs both programs and then completes the callback with INVALID_COOK_PROGRAM.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.model.CookProgram

internal class ContinueCookingProgramChanged(
    private val callback: ApplianceController.Request.Callback?,
    private val program: CookProgram,
    private val status: ApplianceController.CookSessionStatus
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            w { "continueCooking: Session is no longer running cook program. Expected: $program | Actual: ${status.program}" }
        }
        // Skipped when callback is null.
        callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
