/*
 * Wraps an appliance error envelope as a response message, parsing its payload into an error body
 * whose error type falls back to UNKNOWN.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.tlvmodels.IncomingErrorMessageBody
import com.syrerex.sdk.tlvmodels.parseErrorMessageBody

internal data class IncomingErrorMessage(
    override val sequenceNumber: Long,
    val body: IncomingErrorMessageBody,
    val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingErrorMessage", envelope.header.messageVersion) {

    /**
     * Error type from the body, or [ErrorType.UNKNOWN] if missing or not recognized.
     */
    val errorType: ErrorType
        get() = body.errorType?.toByte()
            ?.let(ErrorType::fromValue)
            ?: ErrorType.UNKNOWN

    /**
     * Builds the message from an envelope alone, reusing its sequence number and parsing its
     * payload.
     */
    constructor(envelope: ApplianceMessageEnvelope) : this(
        sequenceNumber = envelope.sequenceNumber,
        body = envelope.payload.parseErrorMessageBody(),
        envelope = envelope
    )

    companion object
}
