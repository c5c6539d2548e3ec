/*
 * Decodes a cook session status TLV byte array into CookSessionStatusTLV by mapping tags 0x0001 to
 * 0x000f onto its fields. Scalar tags use only their first value, the four list tags run every
 * value through their own record parser, and a missing tag leaves its field null.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.shortValue
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong

fun ByteArray.parseCookSessionStatus(): CookSessionStatusTLV {
    val tlv = parseTlv()

    // Null values under a list tag are skipped by mapNotNull, so each list holds one parsed record
    // per non-null value.
    return CookSessionStatusTLV(
        targetCavityTemp = tlv[0x0001]?.firstOrNull()?.shortValue(),
        displayCavityTempUnrounded = tlv[0x0002]?.firstOrNull()?.shortValue(),
        cookMode = tlv[0x0003]?.firstOrNull()?.firstByte(),
        probeSessions = tlv[0x0004]
            ?.mapNotNull { it?.parseProbeSessionStatus() },
        timedSessions = tlv[0x0005]
            ?.mapNotNull { it?.parseTimedSessionStatusTLV() },
        timerSessions = tlv[0x0006]
            ?.mapNotNull { it?.parseTimerSessionStatusTLV() },
        burnerStatuses = tlv[0x0007]
            ?.mapNotNull { it?.parseBurnerStatus() },
        cookHistorySessionIdBytes = tlv[0x0008]?.firstOrNull(),

        bootCount = tlv[0x0009]?.firstOrNull()?.let {
            // Tags 0x0009 to 0x000f are read from their first value only, while tag 0x0008 stays a
            // raw byte array.
            it.unsignedInt().toUInt()
        },

        timeSinceBoot = tlv[0x000a]?.firstOrNull()?.let {
            it.unsignedLong().toULong()
        },

        simpleIntensity = tlv[0x000b]?.firstOrNull()?.let {
            it.firstUnsignedByte()
        },

        cavityTempStatus = tlv[0x000c]?.firstOrNull()?.let {
            it.firstUnsignedByte()
        },

        actualCavityTemp = tlv[0x000d]?.firstOrNull()?.shortValue(),

        displayCavityTempF = tlv[0x000e]?.firstOrNull()?.shortValue(),

        displayCavityTempC = tlv[0x000f]?.firstOrNull()?.shortValue()
    )
}
