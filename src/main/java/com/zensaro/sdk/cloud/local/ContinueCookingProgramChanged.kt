/*
 * An action run when a session no longer runs the expected program: when LogFlags.isEnabled() it
 * passes LOG the expected program alongside status.program, then reports INVALID_COOK_PROGRAM to
 * the callback if one was given.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import logging.LogFlags

internal class ContinueCookingProgramChanged(
    private val callback: ApplianceController.Request.Callback?,
    private val program: CookProgram,
    private val status: ApplianceController.CookSessionStatus
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            // The message string is only built when the flag is on; with a null callback the error
            // goes nowhere.
            if (LogFlags.isEnabled()) {
                k(e(), "continueCooking: Session is no longer running cook program. Expected: $program | Actual: ${status.program}", null)
            }
        }
        callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
