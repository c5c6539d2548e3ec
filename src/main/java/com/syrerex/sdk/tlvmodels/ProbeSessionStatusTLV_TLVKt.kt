/*
 * Decodes a TLV-encoded probe session status payload into a ProbeSessionStatusTLV. parseTlv groups
 * the values by tag once, and each property then reads its own tag and converts that tag's first
 * value. If a required tag (1, 2, 5, 6, 8, 9 or 12) is absent or converts to null, decoding stops
 * with IllegalStateException. Optional tags that are absent become null.
 */
@file:JvmName("ProbeSessionStatusTLV_TLVKt")

package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.shortValue
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedShort

fun ByteArray.parseProbeSessionStatus(): ProbeSessionStatusTLV {
    val tlvs = this.parseTlv()

    val slotIndex = (tlvs[1]?.firstOrNull()?.firstUnsignedByte())
        ?: throw IllegalStateException("Non-nullable property `slotIndex` was null.")
    val sessionId = (tlvs[2]?.firstOrNull()?.firstUnsignedByte())
        ?: throw IllegalStateException("Non-nullable property `sessionId` was null.")
    // Tags 3 and 13 are kept as the raw bytes of their first value, with no conversion.
    val programId = (tlvs[3]?.firstOrNull())
    val planId = (tlvs[4]?.firstOrNull()?.firstUnsignedByte())
    val timeRemaining = (tlvs[5]?.firstOrNull()?.unsignedInt())
        ?: throw IllegalStateException("Non-nullable property `timeRemaining` was null.")
    val timeElapsed = (tlvs[6]?.firstOrNull()?.unsignedInt())
        ?: throw IllegalStateException("Non-nullable property `timeElapsed` was null.")
    val stepId = (tlvs[7]?.firstOrNull()?.firstUnsignedByte())
    val promptTimeRemaining = (tlvs[8]?.firstOrNull()?.unsignedInt())
        ?: throw IllegalStateException("Non-nullable property `promptTimeRemaining` was null.")
    val promptTimeElapsed = (tlvs[9]?.firstOrNull()?.unsignedInt())
        ?: throw IllegalStateException("Non-nullable property `promptTimeElapsed` was null.")
    val probeTempDc = (tlvs[10]?.firstOrNull()?.shortValue())
    val promptId = (tlvs[11]?.firstOrNull()?.firstUnsignedByte())
    val state = (tlvs[12]?.firstOrNull()?.firstUnsignedByte())
        ?: throw IllegalStateException("Non-nullable property `state` was null.")
    val activeEvents = (tlvs[13]?.firstOrNull())
    // Tags 16 to 18 hold the plan, step and prompt ids in wider types than tags 4, 7 and 11. Both
    // sets are decoded independently, so either or both may be null.
    val planIdV11 = (tlvs[16]?.firstOrNull()?.unsignedInt())
    val stepIdV11 = (tlvs[17]?.firstOrNull()?.unsignedShort())
    val promptIdV11 = (tlvs[18]?.firstOrNull()?.unsignedShort())
    val probeType = (tlvs[19]?.firstOrNull()?.firstUnsignedByte())
    val serialNumber = (tlvs[20]?.firstOrNull()?.asString())
    val sku = (tlvs[21]?.firstOrNull()?.asString())
    val batteryLevel = (tlvs[22]?.firstOrNull()?.firstUnsignedByte())
    // Unlike the other tags, every value of tag 23 is used. Each value is converted with
    // shortValue, and any that are null or convert to null are dropped, so the list can be shorter
    // than the number of values and is null only when the tag is absent.
    val segmentTempsDc = tlvs[23]?.mapNotNull { it?.shortValue() }
    val caseTempDc = (tlvs[24]?.firstOrNull()?.shortValue())
    val ambientTempDc = (tlvs[25]?.firstOrNull()?.shortValue())

    return ProbeSessionStatusTLV(
        slotIndex,
        sessionId,
        programId,
        planId,
        timeRemaining,
        timeElapsed,
        stepId,
        promptTimeRemaining,
        promptTimeElapsed,
        probeTempDc,
        promptId,
        state,
        activeEvents,
        planIdV11,
        stepIdV11,
        promptIdV11,
        probeType,
        serialNumber,
        sku,
        batteryLevel,
        segmentTempsDc,
        caseTempDc,
        ambientTempDc
    )
}
