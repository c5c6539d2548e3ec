/*
 * Adapts LocalHmiMessaging to the BLE message types. Incoming messages are filtered to
 * IncomingBleMessage, and outgoing payload messages are converted to Unix socket messages and sent
 * through the same LocalHmiMessaging; any other outgoing type is not sent and yields a failed
 * delivery.
 */
package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingPayloadMessage
import com.syrerex.sdk.cloud.ble.describeMessage
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.unix.toUnixSocketMessage
import io.reactivex.rxjava3.core.Observable

/**
 * Decorates [LocalHmiMessaging] with [IncomingBleMessage] and [OutgoingBleMessage].
 */
internal class HmiBleMessenger(
    private val localHmiMessaging: LocalHmiMessaging,
) : Messenger<IncomingBleMessage, OutgoingBleMessage> {

    private val log = logging()

    /**
     * ofType drops anything on the shared stream that is not an IncomingBleMessage, so subscribers
     * here see only BLE messages.
     */
    override val incomingMessages: Observable<IncomingBleMessage> =
        localHmiMessaging.incomingMessages.ofType(IncomingBleMessage::class.java)

    override suspend fun send(
        message: OutgoingBleMessage
    ): Delivery {
        log.info { "Sending message: ${message.describeMessage()}" }

        return if (message is OutgoingPayloadMessage) {
            val socketMessage = message.toUnixSocketMessage()
            // The delivery is returned unchanged; an undelivered result is only logged, not
            // retried.
            localHmiMessaging.send(socketMessage).also { delivery ->
                if (delivery.isDelivered.not()) {
                    log.error { "Failed to send message ($delivery): ${message.describeMessage()}" }
                }
            }
        } else {
            log.error { "Unknown message, expected OutgoingPayloadMessage, received: ${message.describeMessage()}" }
            // Only OutgoingPayloadMessage has a socket conversion here, so any other subtype fails
            // without reaching the socket.
            SimpleDelivery.Failed
        }
    }
}
