/*
 * Wraps a BLE messaging channel so callers can send messages and wait for typed replies. Incoming
 * messages from the channel's state are logged and reshaped: long-read responses are answered with
 * an empty read response and dropped, raw responses are decoded by header type, and everything
 * else passes through. Sending logs the message and returns its Delivery. The response helpers
 * hand send and a collector of the first matching incoming message to sendAndAwaitResponse.
 */
package com.syrerex.companion.messaging

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.ble.ApplianceHeader
import com.syrerex.sdk.cloud.ble.ApplianceMessageEnvelope
import com.syrerex.sdk.cloud.ble.BleMessaging
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingLongReadResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingRawResponseMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.ReadResponseMessage
import com.syrerex.sdk.cloud.ble.describeMessage
import com.syrerex.sdk.cloud.messaging.Delivery
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class BleMessenger(
    logPrefix: String,
    private val messaging: BleMessaging,
) : Messenger<IncomingBleMessage, OutgoingBleMessage> {

    private val logPrefix = "[$logPrefix]"

    /**
     * This is a cold flow, so the mapping, including the reply sent for long reads, runs
     * separately for each collector.
     */
    val incomingMessages = messaging.state.mapNotNull { message ->
        val extendedMessage = when (message) {
            is IncomingLongReadResponseMessage -> {
                // Long reads are answered with a read response and not forwarded
                send(ReadResponseMessage(null))
                null
            }
            is IncomingRawResponseMessage -> message.decode()
            else -> message
        }
        // Dropped long reads are still logged, using the original message.
        logger.i { "$logPrefix Received message: ${(extendedMessage ?: message).describeMessage()}" }
        extendedMessage
    }

    suspend fun send(message: OutgoingBleMessage): Delivery {
        logger.i { "$logPrefix Sending message: ${message.describeMessage()}" }
        val delivery = messaging.send(message)
        // A failed delivery is only logged; callers must check the returned Delivery.
        if (!delivery.isDelivered) {
            logger.i { "$logPrefix Failed to send message ($delivery): ${message.describeMessage()}" }
        }
        return delivery
    }

    /**
     * Waits up to 30,000 ms by default and resumes with the first incoming message of type R.
     */
    suspend inline fun <reified R : IncomingBleMessage> sendForResponse(message: OutgoingBleMessage, timeoutMillis: Long = 30_000L) =
        sendAndAwaitResponse(message, ::send, timeoutMillis) {
            incomingMessages.filterIsInstance<R>().first()
        }

    suspend inline fun <reified R1 : IncomingBleMessage, reified R2 : IncomingBleMessage> sendForEitherTypeOfResponse(
        message: OutgoingBleMessage,
    ) = sendAndAwaitResponse(message, ::send) {
        // Returns whichever of the two types arrives first.
        incomingMessages.filter { it is R1 || it is R2 }.first()
    }

    private fun IncomingRawResponseMessage.decode(): IncomingBleMessage {
        val envelope = ApplianceMessageEnvelope(bytes = bytes, sequence = sequence)
        return when (envelope.header.type) {
            ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_RESPONSE -> IncomingPairingResponseMessage(
                null,
                envelope,
            )
            ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE -> IncomingErrorMessage(
                envelope = envelope,
            )
            else -> this
        }
    }

    companion object {
        private val logger = logging()
    }
}
