/*
 * Carries an appliance envelope as-is, exposing its sequence number and using its header's message
 * version.
 */
package com.zensaro.sdk.cloud.ble

data class IncomingProxyRequestMessage(
    val envelope: ApplianceMessageEnvelope,
) : IncomingResponseMessage(
    loggerTag = "IncomingProxyRequestMessage",
    messageFormatVersion = envelope.applianceHeader.messageVersion,
) {
    override val sequenceNumber: Long = envelope.sequenceNumber
}
