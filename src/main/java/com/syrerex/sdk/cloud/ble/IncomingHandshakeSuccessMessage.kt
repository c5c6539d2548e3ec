package com.syrerex.sdk.cloud.ble

/**
 * Handshake success message received from the appliance
 */
data class IncomingHandshakeSuccessMessage(
    val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingHandshakeSuccessMessage", envelope.header.msgVersion) {

    /**
     * Declared in the body, so generated equals and hashCode use only envelope.
     */
    override val sequence = envelope.sequenceNumber

    companion object
}
