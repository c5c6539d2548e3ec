/*
 * Routes a delivery outcome to a request callback: delivered messages trigger onSuccess, while
 * others are converted to an error and passed to onError. Each callback runs on the provider's
 * main dispatcher.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext

suspend fun ApplianceController.Request.Callback.dispatch(dispatcherProvider: DispatcherProvider, delivery: Delivery) {
    if (delivery.isDelivered) {
        dispatchSuccess(dispatcherProvider)
    } else {
        dispatchFailure(dispatcherProvider, delivery)
    }
}

suspend fun ApplianceController.Request.Callback.dispatchFailure(dispatcherProvider: DispatcherProvider, delivery: Delivery) {
    val error = delivery.toError()
    withContext(dispatcherProvider.mainDispatcher()) {
        onError(error)
    }
}

/**
 * Every delivery maps to UNKNOWN, and the delivery's contents are not inspected.
 */
fun Delivery.toError(): ApplianceController.Request.Callback.Error {
    return ApplianceController.Request.Callback.Error.UNKNOWN
}

suspend fun ApplianceController.Request.Callback.dispatchSuccess(dispatcherProvider: DispatcherProvider) {
    withContext(dispatcherProvider.mainDispatcher()) {
        onSuccess()
    }
}
