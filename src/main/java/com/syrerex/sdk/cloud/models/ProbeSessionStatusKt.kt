/*
 * Converts the TLV form of a probe session status into ProbeSessionStatus. Signed fields are
 * widened to unsigned values by masking, so a byte of -1 becomes 255 and an Int of -1 becomes
 * 4294967295. Where both a V11 and an older field exist, the V11 one wins, and if neither is
 * present the conversion throws IllegalStateException. An unknown or absent probe type falls back
 * to WIRED, and a probe temperature of Short.MIN_VALUE becomes null, matching the binary parser.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.model.SessionState
import com.syrerex.sdk.tlvmodels.ProbeSessionStatusTLV
import com.syrerex.util.readUuid
import com.syrerex.util.toByteBuffer
import com.syrerex.util.toUpperCaseRoot
import java.util.UUID

internal fun ProbeSessionStatusTLV.toProbeSessionStatus(): ProbeSessionStatus =
    ProbeSessionStatus(
        slotIndex = slotIndex.toInt() and 0xFF,
        probeType = probeType?.let { ProbeSessionStatus.ProbeType.fromCode(it.toByte()) }
            ?: ProbeSessionStatus.ProbeType.WIRED,
        sessionId = sessionId.toInt() and 0xFF,
        programId = programId
            ?.toByteBuffer()
            ?.readUuid()
            ?: UUID(0L, 0L),
        planId = planIdV11
            ?: planId?.toUInt()
            ?: error("Non-nullable property `planId` was null."),
        stepId = stepIdV11?.toInt()
            ?: stepId?.toInt()
            ?: error("Non-nullable property `stepId` was null."),
        timeRemaining = timeRemaining.toLong() and 0xFFFFFFFFL,
        timeElapsed = timeElapsed.toLong() and 0xFFFFFFFFL,
        promptTimeRemaining = promptTimeRemaining.toLong() and 0xFFFFFFFFL,
        promptTimeElapsed = promptTimeElapsed.toLong() and 0xFFFFFFFFL,
        serialNumber = serialNumber?.toUpperCaseRoot(),
        sku = sku,
        batteryLevel = batteryLevel,
        probeTempDc = probeTempDc?.takeIf { it != Short.MIN_VALUE },
        segmentTempsDc = segmentTempsDc,
        caseTempDc = caseTempDc,
        ambientTempDc = ambientTempDc,
        promptId = promptIdV11?.toInt()
            ?: promptId?.toInt()
            ?: error("Non-nullable property `promptId` was null."),
        state = SessionState.fromCode(state.toByte()),
    )
