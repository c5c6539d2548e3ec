/*
 * Asks for the details of one session, selected by session type and index, as an encrypted
 * outgoing appliance message.
 */
package com.syrerex.sdk.cloud.ble

class FetchSessionDetailsMessage(
    messageVersion: Int,
    val sessionType: SessionType,
    val sessionIndex: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "FetchSessionDetailsMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_SESSION_DETAILS,
    sequenceScheme = sequenceScheme,
    requiresEncryption = true
) {

    override fun payloadBytes(): ByteArray {
        // Payload is the session type's value, then the index, each cut to one byte; index 257
        // goes out as 1.
        return byteArrayOf(sessionType.value.toByte(), sessionIndex.toByte())
    }

    override fun toString(): String {
        return "FetchSessionDetailsMessage(sessionType=$sessionType, sessionIndex=$sessionIndex)"
    }

    companion object

}
