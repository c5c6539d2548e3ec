/*
 * Wraps a raw byte response and its sequence number as an incoming BLE message, with equality,
 * hash and text form based on the byte content.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.toHexString

internal data class IncomingRawResponseMessage(val bytes: ByteArray, val sequence: Long): IncomingBleMessage("IncomingRawResponseMessage") {
	// Compares the byte content rather than the array identity.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as IncomingRawResponseMessage

		if (!bytes.contentEquals(other.bytes)) return false
		return sequence == other.sequence
	}

	/**
	 * Mixes the content hash with the sequence, so messages that are equal under equals always
	 * share a hash code.
	 */
	override fun hashCode(): Int = bytes.contentHashCode() * 31 + sequence.hashCode()

	override fun toString() = "IncomingRawResponseMessage(sequence=$sequence, bytes=${bytes.toHexString()})"

	companion object
}
