/*
 * Turns a messaging Delivery into a callback outcome. dispatchResult calls onSuccess when
 * isDelivered is true; otherwise it calls onComplete with the error from unknownError. Both
 * callbacks run on the provider's main dispatcher via withContext, so the caller suspends until
 * the callback returns.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.withContext

internal suspend fun ApplianceController.Request.Callback.dispatchResult(
    dispatcherProvider: DispatcherProvider,
    delivery: Delivery,
) = if (delivery.isDelivered) {
    dispatchSuccess(dispatcherProvider)
} else {
    dispatchFailure(dispatcherProvider, delivery)
}

internal suspend fun ApplianceController.Request.Callback.dispatchFailure(
    dispatcherProvider: DispatcherProvider,
    delivery: Delivery,
) {
    // The error is built before switching context, so only the callback itself runs on the main
    // dispatcher.
    val error = delivery.unknownError()
    withContext(dispatcherProvider.main) {
        onComplete(error)
    }
}

internal suspend fun ApplianceController.Request.Callback.dispatchSuccess(dispatcherProvider: DispatcherProvider) = withContext(dispatcherProvider.main) {
    onSuccess()
}

// Every failed delivery is reported as an unknown error.
internal fun Delivery.unknownError(): ApplianceController.Request.Callback.Error = ApplianceController.Request.Callback.Error.UNKNOWN
