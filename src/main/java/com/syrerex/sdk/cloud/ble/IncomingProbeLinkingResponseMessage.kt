/*
 * Builds a probe-linking reply in two steps. The envelope constructor first parses the payload
 * into a ProbeLinkingResponseTLV, and the second constructor then converts that record's fields
 * into plain values. The result carries the appliance message version, sequence number, status,
 * link flag, serial number, SKU and an optional slot index.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.tlvmodels.ProbeLinkingResponseTLV
import com.syrerex.sdk.tlvmodels.parseProbeLinkingResponse
import com.syrerex.util.toUpperCaseRoot

internal data class IncomingProbeLinkingResponseMessage(
    val msgVersion: Int,
    private val sequence: Long,
    val status: ProbeLinkingResponseStatus,
    val isLinked: Boolean,
    val serialNumber: String,
    val sku: String,
    val slotIndex: Int?
) : IncomingResponseMessage("IncomingProbeLinkingResponseMessage", msgVersion) {

    constructor(envelope: ApplianceMessageEnvelope) : this(
        applianceMsgVersion = envelope.header.messageVersion,
        sequence = envelope.sequenceNumber,
        tlv = envelope.payload.parseProbeLinkingResponse()
    )

    /**
     * Any nonzero link value means linked, so 2 gives true. The serial number passes through
     * toUpperCaseRoot, and a missing slotIndex stays null.
     */
    constructor(applianceMsgVersion: Int, sequence: Long, tlv: ProbeLinkingResponseTLV) : this(
        msgVersion = applianceMsgVersion,
        sequence = sequence,
        status = ProbeLinkingResponseStatus.fromValue(tlv.status.toByte()),
        isLinked = tlv.link != 0.toUByte(),
        serialNumber = tlv.serialNumber.toUpperCaseRoot(),
        sku = tlv.sku,
        slotIndex = tlv.slotIndex?.toInt()
    )

    override val sequenceNumber: Long get() = sequence

    /**
     * Leaves msgVersion and sequence out of the text and prefixes it with commandName.
     */
    override fun toString(): String {
        return "$commandName(status=$status, isLinked=$isLinked, serialNumber='$serialNumber', sku='$sku', slotIndex=$slotIndex)"
    }
}
