/*
 * Holds the fields of a TLV session details body and converts them on demand: the id bytes to a
 * UUID, the status TLV to a ProbeSessionStatus, and the history bytes to a GalaxySessionHistory.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.models.saber.GalaxySessionHistory
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatus
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatusTLV
import com.zensaro.util.readUuid
import com.zensaro.util.toByteBuffer
import java.util.UUID

internal data class IncomingSessionDetailsBody(
	val sessionId: ByteArray?,		// TODO: Revisit this nullability
	val sessionStatus: ProbeSessionStatusTLV,
	val sessionHistory: ByteArray?	// TODO: Revisit this nullability
)
{
	fun parseSessionHistory(): GalaxySessionHistory? =
		sessionHistory?.let { GalaxySessionHistory(it.toByteBuffer()) }

	/**
	 * Null when the id bytes are absent or when converting them to a buffer yields null.
	 */
	fun sessionId(): UUID? = sessionId?.let {
		it.toByteBuffer()?.readUuid()
	}

	val probeSessionStatus: ProbeSessionStatus get() = sessionStatus.toProbeSessionStatus()

	override fun toString(): String {
		return "IncomingSessionDetailsBody(sessionId=${sessionId.contentToString()}, sessionStatus=$sessionStatus, sessionHistory=${sessionHistory.contentToString()})"
	}
}
