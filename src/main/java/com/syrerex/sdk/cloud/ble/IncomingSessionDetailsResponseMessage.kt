/*
 * Decodes an appliance's reply to a FetchSessionDetailsMessage into a session id, a probe session
 * status and a session history. `parse` picks one of two private constructors by the envelope's
 * message format version. Older formats are read in sequence from a little-endian buffer and fill
 * only `oldSessionHistory`. Newer formats go through a parsed TLV body and fill only
 * `sessionHistory`. Each path therefore sets one history field and leaves the other null.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.cloud.models.OldSessionHistory
import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.SessionHistory
import com.syrerex.sdk.tlvmodels.IncomingSessionDetailsBody
import com.syrerex.sdk.tlvmodels.parseSessionDetailsBody
import com.syrerex.util.readUuid
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

internal data class IncomingSessionDetailsResponseMessage(
    val originalRequest: FetchSessionDetailsMessage,
    val envelope: ApplianceMessageEnvelope,
    val globalSessionId: UUID,
    val sessionStatus: ProbeSessionStatus,
    internal val oldSessionHistory: OldSessionHistory? = null,
    internal val sessionHistory: SessionHistory? = null
) : IncomingResponseMessage("IncomingSessionDetailsResponseMessage", envelope.header.messageVersion) {
    /**
     * Taken from the envelope rather than the payload, so both decoding paths report the same
     * sequence number.
     */
    override val sequenceNumber = envelope.sequenceNumber
    /**
     * Named arguments are evaluated in the order written, so the UUID, then the status, then the
     * old history consume the shared buffer in wire order; reordering them would misalign every
     * read.
     */
    private constructor(
        originalRequest: FetchSessionDetailsMessage, envelope: ApplianceMessageEnvelope, buffer: ByteBuffer
    ) : this(
        originalRequest = originalRequest,
        envelope = envelope,
        globalSessionId = buffer.readUuid(),
        sessionStatus = ProbeSessionStatus(buffer, envelope.header.messageVersion),
        oldSessionHistory = OldSessionHistory(buffer),
    )

    private constructor(
        originalRequest: FetchSessionDetailsMessage, envelope: ApplianceMessageEnvelope, body: IncomingSessionDetailsBody
    ) : this(
        originalRequest = originalRequest,
        envelope = envelope,
        globalSessionId = body.toSessionId() ?: UUID.randomUUID(),
        sessionStatus = body.toSessionStatus(),
        sessionHistory = body.toSessionHistory(),
    )

    companion object {
        // Formats up to PARALLAX carry a fixed binary layout, later ones a TLV body.
        fun parse(
            originalRequest: FetchSessionDetailsMessage, envelope: ApplianceMessageEnvelope
        ): IncomingSessionDetailsResponseMessage = if (envelope.header.messageVersion <= MessageFormatVersion.PARALLAX.value) {
            // The fixed binary layout is little-endian.
            val buffer = ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN)
            IncomingSessionDetailsResponseMessage(originalRequest, envelope, buffer)
        } else {
            // The whole payload goes to the TLV parser, and no buffer position is involved.
            IncomingSessionDetailsResponseMessage(originalRequest, envelope, envelope.payload.parseSessionDetailsBody())
        }
    }
}
