/*
 * Wraps an appliance envelope as a handshake-success response, taking its sequence number and
 * message version from that envelope.
 */
package com.zensaro.sdk.cloud.ble

internal data class IncomingHandshakeSuccessMessage(
    private val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingHandshakeSuccessMessage", envelope.header.msgVerison) {
    override val sequenceNumber = envelope.sequenceNumber

    companion object
}
