/*
 * Builds an encrypted outgoing request for the linked probes, with an empty payload and a toString
 * that prints just the command name.
 */
package com.syrerex.sdk.cloud.ble

internal class FetchLinkedProbesMessage(
    messageVersion: Int,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "FetchLinkedProbesMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_LINKED_PROBES,
    sequenceScheme = sequenceScheme,
    requiresEncryption = true
) {

    override fun payloadBytes(): ByteArray {
        return byteArrayOf()
    }

    /**
     * There are no request fields to show, so the command name alone identifies this message in
     * logs.
     */
    override fun toString(): String {
        return commandName
    }

}
