/*
 * Sends a batch of outgoing messages over the controller's HMI channel and reports the result
 * through an optional callback. Only payload messages are converted and sent.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingPayloadMessage
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController.Companion.LOG
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.unknownError
import com.syrerex.sdk.cloud.unix.toUnixSocketMessage

// Sends each message in order; stops at the first failed delivery.
internal suspend fun sendMessageLoop(
    controller: LocalApplianceController,
    messages: List<OutgoingBleMessage>,
    callback: ApplianceController.Request.Callback?
) {
    // Only the non-payload branch sets this flag. A failed delivery returns early instead, so
    // onSuccess runs only when every message was a delivered payload. For example, with [delivered
    // payload, other, delivered payload] the callback gets UNKNOWN once and no onSuccess.
    var reportedError = false
    messages.forEach { message ->
        LOG.d { "sendMessage($message)" }

        if (message is OutgoingPayloadMessage) {
            val outgoing = message.toUnixSocketMessage()
            val delivery: Delivery = controller.hmiMessaging.send(outgoing)
            if (!delivery.isDelivered) {
                LOG.w { "sendMessage: delivery failed: $delivery for $message" }
                callback?.onComplete(delivery.unknownError())
                // Because forEach is inline, this return leaves sendMessageLoop itself, so later
                // messages are not sent and onSuccess is skipped.
                return
            }
        } else {
            LOG.w { "unknown message, expected OutgoingPayloadMessage, received: $message" }
            // Unlike a failed delivery, this branch continues with the next message.
            callback?.onComplete(ApplianceController.Request.Callback.Error.UNKNOWN)
            reportedError = true
        }
    }

    // An empty list reaches this line with the flag false, so the callback succeeds at once.
    if (!reportedError) callback?.onSuccess()
}
