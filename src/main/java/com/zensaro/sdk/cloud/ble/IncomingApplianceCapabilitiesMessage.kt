/*
 * Holds an appliance capabilities response that is built from a received message envelope.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ApplianceController

internal data class IncomingApplianceCapabilitiesMessage(
    override val sequence: Long,
    val envelope: ApplianceMessageEnvelope,
    val capabilities: ApplianceController.ApplianceCapabilities
) : IncomingResponseMessage("IncomingApplianceCapabilitiesMessage", envelope.applianceHeader.messageVersion) {
    /**
     * Takes the sequence number from the envelope and decodes its payload, first into TLV form and
     * then into capabilities; the message version passed to the parent comes from the envelope's
     * header.
     */
    constructor(envelope: ApplianceMessageEnvelope) : this(
        envelope.sequenceNumber,
        envelope,
        envelope.payload.toApplianceCapabilitiesTLV().toApplianceCapabilities()
    )

    companion object
}
