/*
 * Wraps a BLE messaging channel. Incoming messages are read from its stateFlow: long-read
 * responses are acknowledged and filtered out, and raw responses are re-typed by their appliance
 * header. Outgoing messages go straight to the channel. The send-and-wait helpers send first, then
 * collect incoming until the first message of the requested type or types arrives.
 */
package com.zensaro.companion.messaging

import com.zensaro.sdk.cloud.ble.ApplianceHeader
import com.zensaro.sdk.cloud.ble.ApplianceMessageEnvelope
import com.zensaro.sdk.cloud.ble.BleMessaging
import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingLongReadResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingPairingResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingRawResponseMessage
import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.sdk.cloud.ble.ReadResponseMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import org.lighthousegames.logging.logging

class BleMessenger(
  private val messaging: BleMessaging
) : Messenger<IncomingBleMessage, OutgoingBleMessage> {
  /**
   * mapNotNull builds a cold flow, so each collector runs this mapping separately, and every
   * collector sends its own acknowledgement for a long-read response.
   */
  val incoming: Flow<IncomingBleMessage> =
    messaging.stateFlow.mapNotNull { state ->
      val message =
        when (state) {
          is IncomingLongReadResponseMessage -> {
            // Long-read responses are acknowledged and then dropped.
            send(ReadResponseMessage(status = null))
            null
          }
          is IncomingRawResponseMessage -> toIncoming(state)
          else -> state
        }
      log.d { "Incoming message= $message" }
      message
    }

  /**
   * Raw responses whose header type is pairing response or error become typed messages wrapping
   * the envelope. Any other header type returns the raw message unchanged.
   */
  private fun toIncoming(
    message: IncomingRawResponseMessage
  ): IncomingBleMessage {
    val envelope =
      ApplianceMessageEnvelope(
        bytes = message.bytes,
        sequence = message.sequence
      )
    val header = envelope.applianceHeader
    return when (header.type) {
      ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_RESPONSE ->
        IncomingPairingResponseMessage(null, envelope)
      ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE ->
        IncomingErrorMessage(envelope)
      else -> message
    }
  }

  suspend fun send(message: OutgoingBleMessage) = messaging.send(message)

  /**
   * Suspends until a message of type R arrives; if incoming completes first, first() throws
   * NoSuchElementException.
   */
  @Throws(Exception::class)
  suspend inline fun <reified R : IncomingBleMessage> sendForResponse(
    message: OutgoingBleMessage
  ): R {
    send(message)
    return incoming
      .filterIsInstance<R>()
      .first()
  }

  /**
   * Returns the first T1 or T2 as the common base type, so callers need an is-check to tell which
   * arrived.
   */
  @Throws(Exception::class)
  suspend inline fun <reified T1 : IncomingBleMessage, reified T2 : IncomingBleMessage> sendForEitherTypeOfResponse(
    message: OutgoingBleMessage
  ): IncomingBleMessage {
    send(message)
    return incoming
      .filter { it is T1 || it is T2 }
      .first()
  }

  companion object {
    private val log = logging()
  }
}
