package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.SessionHistory
import com.syrerex.sdk.cloud.models.toProbeSessionStatus
import com.syrerex.sdk.tlvmodels.IncomingSessionDetailsBody
import com.syrerex.util.readUuid
import com.syrerex.util.toByteBuffer
import java.util.UUID

/**
 * Converts [IncomingSessionDetailsBody] to [SessionHistory] if session history data is present.
 *
 * @return [SessionHistory] or null if session history data is not available.
 */
fun IncomingSessionDetailsBody.toSessionHistory(): SessionHistory? =
    sessionHistory?.let { SessionHistory(it.toByteBuffer()) }

/**
 * Converts session ID bytes to UUID if available.
 * 
 * @return UUID or null if session ID is not present.
 */
internal fun IncomingSessionDetailsBody.toSessionId(): UUID? =
    sessionId?.toByteBuffer()?.readUuid()

/**
 * Converts the raw byte value of session status to a ProbeSessionStatus enum.
 * @return ProbeSessionStatus enum value
 */
internal fun IncomingSessionDetailsBody.toSessionStatus(): ProbeSessionStatus =
    sessionStatus.toProbeSessionStatus()
