/*
 * Base for OTA messages, each exposing an integer sequence number.
 */
package com.zensaro.sdk.cloud.ble

sealed class OutgoingOtaChunkMessage(name: String): OutgoingPayloadMessage(name) {

  abstract val sequenceNumber: Int
}
