/*
 * Wraps an appliance envelope unchanged, taking its sequence number and message version from the
 * envelope.
 */
package com.zensaro.sdk.cloud.ble

data class IncomingPairingRequiredMessage(
    val envelope: ApplianceMessageEnvelope,
) : IncomingResponseMessage(
    loggerTag = "IncomingPairingRequiredMessage",
    messageFormatVersion = envelope.applianceHeader.messageVersion,
) {
    override val sequenceNumber: Long = envelope.sequenceNumber
}
