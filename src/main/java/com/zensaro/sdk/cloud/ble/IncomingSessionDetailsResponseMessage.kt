/*
 * Decodes an appliance's session-details reply, taken from a message envelope, into a session id,
 * a probe status and one of two session-history shapes. The companion parse chooses the decoding
 * path by message format version. Older formats are read field by field from a little-endian
 * buffer and fill oldSessionHistory. Newer ones go through a decoded body and fill sessionHistory.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.models.saber.GalaxySessionHistory
import com.zensaro.sdk.cloud.models.saber.OldGalaxySessionHistory
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatus
import com.zensaro.util.readUuid
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

internal data class IncomingSessionDetailsResponseMessage(
	val originalRequest: FetchSessionDetailsMessage,
	val envelope: ApplianceMessageEnvelope,
	val globalSessionId: UUID,
	val sessionStatus: ProbeSessionStatus,
	val oldSessionHistory: OldGalaxySessionHistory? = null,
	val sessionHistory: GalaxySessionHistory? = null)
	: IncomingResponseMessage("IncomingSessionDetailsResponseMessage", envelope.applianceHeader.messageVersion)
{
	private val sequence: Long = envelope.sequenceNumber
	override val sequenceNumber: Long get() = sequence


	/**
	 * Arguments are evaluated left to right, each advancing the buffer, so the uuid, status,
	 * old-history order must match the payload layout; sessionHistory stays null.
	 */
	private constructor(
		originalRequest: FetchSessionDetailsMessage,
		envelope: ApplianceMessageEnvelope,
		buffer: ByteBuffer
	):
		this(originalRequest, envelope,
			 buffer.readUuid(),
			 ProbeSessionStatus(buffer, envelope.applianceHeader.messageVersion),
			 OldGalaxySessionHistory(buffer),
			 null
			 )

	/**
	 * If the body has no session id, a random UUID is substituted, so globalSessionId is non-null
	 * but then not taken from the payload.
	 */
	private constructor(
		originalRequest: FetchSessionDetailsMessage,
		envelope: ApplianceMessageEnvelope,
		body: IncomingSessionDetailsBody)
		: this(originalRequest, envelope,
		body.sessionId() ?: UUID.randomUUID(),
		body.probeSessionStatus,
		sessionHistory = body.parseSessionHistory())

	companion object
	{
		// Formats up to PARALLAX carry a raw little-endian payload; later ones are TLV-encoded.
		fun parse(originalRequest: FetchSessionDetailsMessage, envelope: ApplianceMessageEnvelope) =
			if (envelope.applianceHeader.messageVersion <= MessageFormatVersion.PARALLAX.version) {
				ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN).let { buffer ->
					IncomingSessionDetailsResponseMessage(originalRequest, envelope, buffer)
				}
			} else {
				IncomingSessionDetailsResponseMessage(originalRequest, envelope, decodeIncomingSessionDetailsBody(envelope.payload))
			}
	}

	/**
	 * Lists the constructor properties but not the sequence number.
	 */
	override fun toString(): String {
		return "IncomingSessionDetailsResponseMessage(originalRequest=$originalRequest, envelope=$envelope, globalSessionId=${globalSessionId}, sessionStatus=${sessionStatus}, oldSessionHistory=${oldSessionHistory}, sessionHistory=${sessionHistory})"
	}
}
