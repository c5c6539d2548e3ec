/*
 * Sends each outgoing message in order over the controller's HMI channel as a Unix socket message,
 * and reports the outcome to the optional callback.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingPayloadMessage
import com.syrerex.sdk.cloud.ble.describeMessage
import com.syrerex.sdk.cloud.local.LocalApplianceController.Companion.LOG
import com.syrerex.sdk.cloud.unix.toUnixSocketMessage
import com.syrerex.sdk.cloud.unknownError

internal suspend fun sendMessage(
    messages: List<OutgoingBleMessage>,
    callback: ApplianceController.Request.Callback?,
    controller: LocalApplianceController
) {
    // Set when a message is not a payload message, so that success is not also reported; several
    // such messages each call onComplete.
    var reportedError = false
    for (msg in messages) {
        LOG.i { "Sending message: ${msg.describeMessage()}" }

        val payloadMessage = msg as? OutgoingPayloadMessage
        if (payloadMessage == null) {
            LOG.e { "Unknown message, expected OutgoingPayloadMessage, received: ${msg.describeMessage()}" }
            callback?.onComplete(ApplianceController.Request.Callback.Error.UNKNOWN)
            reportedError = true
            // The error is reported, but the remaining messages are still sent.
            continue
        }

        val result = controller.hmiMessaging.send(payloadMessage.toUnixSocketMessage())
        if (!result.isDelivered) {
            LOG.e { "Failed to send message ($result): ${msg.describeMessage()}" }
            // A failed delivery stops the loop, so later messages are not sent and onSuccess is
            // never called.
            callback?.onComplete(result.unknownError())
            return
        }
    }
    // An empty message list reaches here at once and reports success.
    if (!reportedError) callback?.onSuccess()
}
