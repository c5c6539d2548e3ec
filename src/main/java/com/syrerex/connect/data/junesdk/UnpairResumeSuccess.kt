/*
 * Bridges a success callback into a suspended coroutine, resuming it normally with Unit.
 */
package com.syrerex.connect.data.junesdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UnpairResumeSuccess(private val continuation: Continuation<Unit>) :
    () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
