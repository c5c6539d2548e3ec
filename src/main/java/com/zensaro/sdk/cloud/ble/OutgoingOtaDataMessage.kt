/*
 * OTA message carrying one piece of data. The payload is the sequence number as little-endian
 * bytes, then the data length encoded by lengthToBytes, then the data itself. equals and hashCode
 * use the sequence and the array contents, so equal messages always have equal hashes.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.lengthToBytes
import com.zensaro.util.toHexString
import com.zensaro.util.toLittleEndianByteArray

data class OutgoingOtaDataMessage(
  val sequence: Int,
  val data: ByteArray
): OutgoingOtaChunkMessage("OutgoingOtaDataMessage") {

  override val sequenceNumber = sequence

  override fun encodePayload(): ByteArray {
    return sequenceNumber.toLittleEndianByteArray() +
      data.size.lengthToBytes() +
      data
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as OutgoingOtaDataMessage

    if (sequenceNumber != other.sequenceNumber) return false
    if (!data.contentEquals(other.data)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = sequenceNumber
    result = 31 * result + data.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "OutgoingOtaDataMessage(sequence=$sequenceNumber, data=${data.toHexString(16)})"
  }

  companion object
}
