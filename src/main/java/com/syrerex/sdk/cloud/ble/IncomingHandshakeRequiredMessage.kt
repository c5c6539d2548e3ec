package com.syrerex.sdk.cloud.ble

/**
 * Handshake required message received from the appliance
 */
data class IncomingHandshakeRequiredMessage(
    val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingHandshakeRequiredMessage", envelope.header.msgVersion) {

    /**
     * Declared in the body, so generated equals and hashCode use only envelope.
     */
    override val sequence = envelope.sequenceNumber

    companion object
}
