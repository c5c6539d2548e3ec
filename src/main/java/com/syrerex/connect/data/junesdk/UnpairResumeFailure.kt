/*
 * Bridges a failure callback into a suspended coroutine, so the suspended call throws the
 * exception it receives.
 */
package com.syrerex.connect.data.junesdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class UnpairResumeFailure(private val continuation: Continuation<Unit>) :
    ((@ParameterName(name = "exception") Exception) -> Unit) {
    override fun invoke(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
