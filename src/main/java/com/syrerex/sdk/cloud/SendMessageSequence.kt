/*
 * Sends messages in order and stops at the first undelivered one to report failure; success is
 * reported only when all are delivered, so an empty list succeeds immediately.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage

internal suspend fun SiLabsApplianceController.sendMessageSequence(
    messages: List<OutgoingBleMessage>,
    callback: ApplianceController.Request.Callback?
) {
    for (message in messages) {
        val delivery = messenger.send(message)

        if (!delivery.isDelivered) {
            callback?.dispatchFailure(dispatcherProvider, delivery)
            return
        }
    }

    callback?.dispatchSuccess(dispatcherProvider)
}
