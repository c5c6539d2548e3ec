/*
 * Wraps an appliance envelope and takes the sequence number and message version directly from it,
 * without parsing the payload.
 */
package com.syrerex.sdk.cloud.ble

internal data class IncomingPairingRequiredMessage(val envelope: ApplianceMessageEnvelope) :
    IncomingResponseMessage("IncomingPairingRequiredMessage", envelope.header.messageVersion) {
    override val sequenceNumber = envelope.sequenceNumber

    companion object
}
