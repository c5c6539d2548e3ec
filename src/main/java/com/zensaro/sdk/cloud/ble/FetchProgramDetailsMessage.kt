/*
 * Asks for the program details of one session, chosen by type and index, with an encrypted body
 * and the OUTGOING_FETCH_PROGRAM_DETAILS header type.
 */
package com.zensaro.sdk.cloud.ble

class FetchProgramDetailsMessage(
    messageVersion: Int,
    val sessionType: SessionType,
    val sessionIndex: Int,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default.instance
) : OutgoingApplianceMessage(
    "FetchProgramDetailsMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS,
    sequenceScheme,
    requiresEncryptedBody = true
) {
    companion object

    /**
     * toByte keeps only the low 8 bits of each value, so sessionIndex 255 is sent as 0xFF and 256
     * wraps to 0.
     */
    override fun encodeBody(): ByteArray {
        return byteArrayOf(sessionType.value.toByte(), sessionIndex.toByte())
    }

    override fun toString(): String {
        return "FetchProgramDetailsMessage(sessionType=$sessionType, sessionIndex=$sessionIndex)"
    }
}
