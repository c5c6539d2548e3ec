/*
 * Turns a controller request callback into a suspended coroutine's result: an error resumes with
 * false and success with true, each logged at debug.
 */
package com.syrerex.primitives

import com.syrerex.ApplianceController
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CancelIgnitionRequestCallback(private val continuation: CancellableContinuation<Boolean>) :
    ApplianceController.Request.Callback {
    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        CancelIgnitionRequestAction.logger.debug { "Unable to Cancel Ignition Request $error" }

        // The error is only logged and the caller sees only false. A second call on the same
        // instance would resume the continuation twice, which throws.
        continuation.resume(false)
    }

    override fun onSuccess() {
        CancelIgnitionRequestAction.logger.debug { "Cancel Ignition Request sent Successfully " }

        continuation.resume(true)
    }
}
