/*
 * Opening OTA message. Its sequence number is fixed at 0, and its payload is the key bytes
 * followed directly by the data bytes, with no length between them. equals and hashCode compare
 * array contents, since arrays in a data class otherwise compare by identity.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.toHexString

data class OutgoingOtaBeginMessage(
  val key: ByteArray,
  val data: ByteArray
): OutgoingOtaChunkMessage("OutgoingOtaBeginMessage") {

  override val sequenceNumber = 0

  override fun encodePayload(): ByteArray {
    return key + data
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as OutgoingOtaBeginMessage

    if (!key.contentEquals(other.key)) return false
    if (!data.contentEquals(other.data)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = key.contentHashCode()
    result = 31 * result + data.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "OutgoingOtaBeginMessage(key=${key.toHexString(16)}, data=${data.toHexString(16)})"
  }

  companion object
}
