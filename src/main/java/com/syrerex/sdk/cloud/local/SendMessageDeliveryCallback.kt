/*
 * Adapts a request callback to a suspended coroutine by resuming the Continuation with a Success
 * or Failed delivery.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * This Request.Callback passes success or failure to a Continuation.
 */
internal class SendMessageDeliveryCallback(
    private val continuation: Continuation<SimpleDelivery>
) : ApplianceController.Request.Callback {
    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
        // The error detail is not passed on, so the waiting coroutine sees only Failed.
        continuation.resume(SimpleDelivery.Failed)
    }

    override fun onSuccess() {
        continuation.resume(SimpleDelivery.Success)
    }
}
