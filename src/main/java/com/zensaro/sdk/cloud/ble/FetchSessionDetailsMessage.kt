/*
 * Asks for the details of one session by type and index under OUTGOING_FETCH_SESSION_DETAILS, with
 * the body marked as requiring encryption.
 */
package com.zensaro.sdk.cloud.ble

class FetchSessionDetailsMessage(
    messageVersion: Int,
    val sessionType: SessionType,
    val sessionIndex: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default.instance
) : OutgoingApplianceMessage(
    "FetchSessionDetailsMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_SESSION_DETAILS,
    sequenceScheme,
    requiresEncryptedBody = true
) {
    companion object

    /**
     * The body has two bytes, type code then index; an index above 255 wraps because toByte keeps
     * only its low 8 bits, so 300 becomes 44.
     */
    override fun encodeBody(): ByteArray {
        return byteArrayOf(sessionType.value.toByte(), sessionIndex.toByte())
    }

    override fun toString(): String {
        return "FetchSessionDetailsMessage(sessionType=$sessionType, sessionIndex=$sessionIndex)"
    }
}
