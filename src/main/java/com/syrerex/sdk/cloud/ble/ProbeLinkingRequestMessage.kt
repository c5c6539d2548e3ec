/*
 * Builds the outgoing appliance request that links or unlinks a probe, identified by serial number
 * and SKU, and marks it as expecting a response.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslString
import com.syrerex.util.toUpperCaseRoot

class ProbeLinkingRequestMessage(
    messageVersion: Int,
    val shouldLink: Boolean,
    val serialNumber: String,
    val sku: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
        "ProbeLinkingRequestMessage",
        messageVersion,
        ApplianceHeader.Type.OutgoingType.OUTGOING_PROBE_LINKING_REQUEST,
        sequenceScheme,
        isResponseExpected = true,
    ) {
    /**
     * The first three bytes carry the link flag as 0x01 or 0x00, then 0x02 precedes the
     * upper-cased serial number and 0x03 the SKU, both run through encodeJoslString.
     */
    override fun payloadBytes(): ByteArray =
        byteArrayOf(
            0x01, 0x01, if (shouldLink) 0x01 else 0x00,
        ) +
            byteArrayOf(0x02) +
            serialNumber.toUpperCaseRoot().encodeJoslString() +
            byteArrayOf(0x03) +
            sku.encodeJoslString()

    override fun toString(): String = "$commandName(shouldLink=$shouldLink, serialNumber='$serialNumber'" + "sku='$sku')"
}
