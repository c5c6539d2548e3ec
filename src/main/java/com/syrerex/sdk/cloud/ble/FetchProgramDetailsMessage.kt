/*
 * Builds an encrypted request for one session's program details: the type and index become the
 * payload, and a reply is expected.
 */
package com.syrerex.sdk.cloud.ble

class FetchProgramDetailsMessage(
    messageVersion: Int,
    val sessionType: SessionType,
    val sessionIndex: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "FetchProgramDetailsMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS,
    sequenceScheme = sequenceScheme,
    requiresEncryption = true,
    isResponseExpected = true,
) {

    override fun payloadBytes(): ByteArray {
        // Byte order is the type value, then the index; toByte keeps only the low 8 bits, so an
        // index of 300 is sent as 44.
        return byteArrayOf(sessionType.value.toByte(), sessionIndex.toByte())
    }

    override fun toString(): String {
        return "FetchProgramDetailsMessage(sessionType=$sessionType, sessionIndex=$sessionIndex)"
    }

    companion object

}
