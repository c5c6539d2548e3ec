/*
 * Wraps an appliance envelope as a handshake-required response, taking its sequence number and
 * message version from that envelope.
 */
package com.zensaro.sdk.cloud.ble

internal data class IncomingHandshakeRequiredMessage(
    private val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingHandshakeRequiredMessage", envelope.header.msgVerison) {
    override val sequenceNumber = envelope.sequenceNumber

    companion object
}
