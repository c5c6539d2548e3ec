package com.syrerex.sdk.cloud.ble

/**
 * Handshake success message received from the appliance
 */
internal data class IncomingHandshakeSuccessMessage(
    val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingHandshakeSuccessMessage", envelope.header.messageVersion) {

    /**
     * Declared in the body, so generated equals and hashCode use only envelope.
     */
    override val sequenceNumber = envelope.sequenceNumber

    companion object
}
