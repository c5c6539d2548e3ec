/*
 * Turns an envelope into a linked probes response: the envelope constructor parses the payload
 * into a TLV, and the TLV constructor maps each TLV probe into a LinkedProbe.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.tlvmodels.LinkedProbesResponseTLV
import com.syrerex.sdk.tlvmodels.parseLinkedProbesResponseTLV
import com.syrerex.util.toUpperCaseRoot

/**
 * Linked probes response message received from THING
 */
internal data class IncomingLinkedProbesResponseMessage(
    private val msgVersion: Int,
    override val sequenceNumber: Long,
    val probes: List<LinkedProbe>?
) : IncomingResponseMessage("IncomingLinkedProbesResponseMessage", msgVersion) {

    /**
     * The named arguments select the TLV constructor below rather than the primary one.
     */
    constructor(
        envelope: ApplianceMessageEnvelope
    ) : this(
        applianceMsgVersion = envelope.header.messageVersion,
        sequence = envelope.sequenceNumber,
        tlv = envelope.payload.parseLinkedProbesResponseTLV()
    )

    constructor(
        applianceMsgVersion: Int,
        sequence: Long,
        tlv: LinkedProbesResponseTLV
    ) : this(
        applianceMsgVersion,
        sequence,
        probes = tlv.probes?.map {
            // Serial numbers are upper-cased; a missing TLV probe list leaves probes null, not
            // empty.
            LinkedProbe(
                serialNumber = it.serialNumber.toUpperCaseRoot(),
                sku = it.sku,
                slotIndex = it.slotIndex.toInt()
            )
        }
    )

    /**
     * Leaves version and sequence number out of the printed form.
     */
    override fun toString() =
        "$commandName(probes=$probes)"

    /**
     * Linked probe
     */
    data class LinkedProbe(
        val serialNumber: String,
        val sku: String,
        val slotIndex: Int
    )
}
