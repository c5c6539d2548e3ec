package com.syrerex.sdk.cloud.ble

/**
 * Handshake required message received from the appliance
 */
internal data class IncomingHandshakeRequiredMessage(
    val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingHandshakeRequiredMessage", envelope.header.messageVersion) {

    /**
     * Declared in the body, so generated equals and hashCode use only envelope.
     */
    override val sequenceNumber = envelope.sequenceNumber

    companion object
}
