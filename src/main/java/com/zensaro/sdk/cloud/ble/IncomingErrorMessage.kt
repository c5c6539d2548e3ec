/*
 * Wraps an error response; the secondary constructor fills the sequence number and body from the
 * envelope.
 */
package com.zensaro.sdk.cloud.ble

internal data class IncomingErrorMessage(
    override val sequenceNumber: Long,
    private val body: IncomingErrorMessageBody,
    private val envelope: ApplianceMessageEnvelope,
) : IncomingResponseMessage(
    commandName = "IncomingErrorMessage",
    macAddress = envelope.applianceHeader.bleMacAddress,
) {

    constructor(envelope: ApplianceMessageEnvelope) : this(
        sequenceNumber = envelope.sequenceNumber,
        body = envelope.payload.decodeIncomingErrorMessageBody(),
        envelope = envelope,
    )

    val errorType: ErrorType
        get() = body.errorType?.let { ErrorType.fromValue(it) } ?: ErrorType.UNKNOWN

    companion object
}
