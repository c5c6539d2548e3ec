/*
 * Resumes a suspended SetTimerAction call with true when the controller confirms the timer change
 * and false when it reports an error, logging the appliance id and outcome at info level.
 */
package com.syrerex.primitives

import com.syrerex.ApplianceController
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SetTimerActionIsSuccessCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val applianceId: String,
) : ApplianceController.Request.Callback {

    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        SetTimerAction.log.info { "[$applianceId] Unable to set timer $error" }
        continuation.resume(false)
    }

    override fun onSuccess() {
        SetTimerAction.log.info { "[$applianceId] Successfully updated timer" }
        continuation.resume(true)
    }
}
