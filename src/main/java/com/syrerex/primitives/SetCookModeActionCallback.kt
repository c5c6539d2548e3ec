/*
 * Turns the controller's answer to a startCook request into the Boolean result of
 * SetCookModeAction. It logs the mode with either outcome and resumes the waiting coroutine with
 * true on success or false on error.
 */
package com.syrerex.primitives

import com.syrerex.ApplianceController
import com.syrerex.model.CookMode
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SetCookModeActionCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val applianceId: String,
    private val mode: CookMode,
) : ApplianceController.Request.Callback {

    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        SetCookModeAction.log.info { "[$applianceId] Unable to set cook mode: $mode error $error" }
        continuation.resume(false)
    }

    override fun onSuccess() {
        SetCookModeAction.log.info { "[$applianceId] Successfully updated cook mode: $mode" }
        continuation.resume(true)
    }
}
