/*
 * An action run when a session ID does not resolve to an installed Saber cook program: when
 * LogFlags.isEnabled() it passes LOG the session ID and the program that was found, then reports
 * INVALID_COOK_PROGRAM to the callback if one exists.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import logging.LogFlags

internal class ContinueCookingProgramNotResolved(
    private val callback: ApplianceController.Request.Callback?,
    private val sessionId: ApplianceController.CookSessionId,
    private val program: CookProgram
) : () -> Unit {

    override fun invoke() {
        with (LocalApplianceController.LOG) {
            if (LogFlags.isEnabled()) {
                // Both values go into the message so the mismatch can be seen; with a null
                // callback nothing is reported.
                k(e(), "continueCooking: Expected session ID '$sessionId' to resolve to an installed Saber cook program, but got this instead: $program", null)
            }
        }
        callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
    }
}
