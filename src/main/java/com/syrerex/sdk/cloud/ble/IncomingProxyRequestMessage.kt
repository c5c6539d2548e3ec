/*
 * Wraps a whole appliance envelope without parsing it, taking its sequence number and header
 * version straight from the envelope.
 */
package com.syrerex.sdk.cloud.ble

internal data class IncomingProxyRequestMessage(
    val envelope: ApplianceMessageEnvelope,
) : IncomingResponseMessage("IncomingProxyRequestMessage", envelope.header.messageVersion) {
    override val sequenceNumber = envelope.sequenceNumber

    companion object
}
