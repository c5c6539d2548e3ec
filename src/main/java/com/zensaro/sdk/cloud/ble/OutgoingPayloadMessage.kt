/*
 * Outgoing message base that encodes itself into one byte array.
 */
package com.zensaro.sdk.cloud.ble

sealed class OutgoingPayloadMessage(commandName: String): OutgoingBleMessage(commandName) {

  abstract fun encodePayload(): ByteArray
}
