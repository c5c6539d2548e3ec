/*
 * Receives the controller's answer to a burner request and resumes the suspended
 * SetAuxiliaryBurnerAction call with true on success or false on error, logging the appliance id
 * and request either way.
 */
package com.syrerex.primitives

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepository
import com.syrerex.model.BurnerRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SetAuxiliaryBurnerActionCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: ApplianceRepository,
    private val request: BurnerRequest
) : ApplianceController.Request.Callback {

    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        SetAuxiliaryBurnerAction.log.error { "[${repository.applianceId}] Unable to set auxiliary burner: $request -> $error" }
        // Resuming only while active skips a coroutine that is already cancelled or resumed, since
        // a second resume would throw.
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }

    override fun onSuccess() {
        SetAuxiliaryBurnerAction.log.debug { "[${repository.applianceId}] Successfully set auxiliary burner: $request" }
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
