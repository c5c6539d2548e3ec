/*
 * Converts payload messages to the messaging layer's outgoing form and sends them one at a time,
 * reading each Delivery before moving on. A failed delivery passes its mapped error to the
 * callback and ends the function, so onSuccess is skipped and the later messages are never sent.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.sdk.cloud.ble.OutgoingPayloadMessage
import com.zensaro.sdk.cloud.local.LocalApplianceController.Companion.LOG
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.toError
import com.zensaro.sdk.cloud.unix.toOutgoingMessage
import my.LogFlags

// Sends each message in order; stops at the first failed delivery.
suspend fun sendMessageLoop(
    controller: LocalApplianceController,
    messages: List<OutgoingBleMessage>,
    callback: ApplianceController.Request.Callback?
) {
    messages.forEach { message ->
        if (LogFlags.isDebugEnabled()) {
            LOG.b(LOG.e(), "sendMessage($message)")
        }

        // Only OutgoingPayloadMessage has a conversion here; any other type reports UNKNOWN to the
        // callback.
        if (message is OutgoingPayloadMessage) {
            val outgoing = message.toOutgoingMessage()
            val delivery: Delivery = controller.messaging.send(outgoing)
            if (!delivery.isDelivered) {
                if (LogFlags.isWarningEnabled()) {
                    LOG.d(LOG.e(), "sendMessage: delivery failed: $delivery for $message", null)
                }
                callback?.onError(delivery.toError())
                // A bare return inside the inline forEach lambda exits sendMessageLoop itself, not
                // just this iteration.
                return
            }
        } else {
            if (LogFlags.isWarningEnabled()) {
                LOG.d(LOG.e(), "unknown message, expected OutgoingPayloadMessage, received: $message", null)
            }
            callback?.onError(ApplianceController.Request.Callback.Error.UNKNOWN)
        }
    }

    callback?.onSuccess()
}
