/*
 * Closing OTA message; its sequence number and its whole payload are the count of sequences sent,
 * encoded as little-endian bytes.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.toLittleEndianByteArray

data class OutgoingOtaCompleteMessage(val numberOfSequencesSent: Int): OutgoingOtaChunkMessage("OutgoingOtaCompleteMessage") {

  override val sequenceNumber = numberOfSequencesSent

  override fun encodePayload(): ByteArray {
    return numberOfSequencesSent.toLittleEndianByteArray()
  }

  companion object
}
