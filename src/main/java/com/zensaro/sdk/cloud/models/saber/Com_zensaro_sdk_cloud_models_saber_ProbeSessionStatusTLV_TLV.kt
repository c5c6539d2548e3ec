/*
 * Decodes a TLV byte array into ProbeSessionStatusTLV, grouping entries by tag and reading each
 * field with the reader matching its width. Tags 3 and 13 go through k0 with no further read,
 * unlike every other field.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.tlv.common.group
import com.zensaro.tlv.common.readShort
import com.zensaro.tlv.common.readUByte
import com.zensaro.tlv.common.readUInt
import com.zensaro.tlv.common.readULong
import ot.k0

internal fun ByteArray.parseProbeSessionStatus(): ProbeSessionStatusTLV {
    // TLV values grouped by tag
    val group = group()

    // Tags 1, 2, 5, 6, 8, 9 and 12 are required, and a missing one throws IllegalStateException
    // through error; tags 3, 4, 7, 10, 11, 13 and 16 to 18 are optional and become null. Tags 14
    // and 15 are never read.
    return ProbeSessionStatusTLV(
        stateStepId = group[13]?.k0(),
        atime = group[4]?.k0()?.readUByte(),
        intensityRatio = group[16]?.k0()?.readUInt(),
        tempDeciC = group[10]?.k0()?.readShort(),
        programId = group[3]?.k0(),
        promptId = group[11]?.k0()?.readUByte(),
        progressionFlags = group[18]?.k0()?.readULong(),
        promptTimeElapsed = group[9]?.k0()?.readUInt() ?: error("Non-nullable property `promptTimeElapsed` was null."),
        promptTimeRemaining = group[8]?.k0()?.readUInt() ?: error("Non-nullable property `promptTimeRemaining` was null."),
        sessionId = group[2]?.k0()?.readUByte() ?: error("Non-nullable property `sessionId` was null."),
        slotIndex = group[1]?.k0()?.readUByte() ?: error("Non-nullable property `slotIndex` was null."),
        state = group[12]?.k0()?.readUByte() ?: error("Non-nullable property `state` was null."),
        currentStepId = group[7]?.k0()?.readUByte(),
        sessionFlags = group[17]?.k0()?.readULong(),
        timeElapsed = group[6]?.k0()?.readUInt() ?: error("Non-nullable property `timeElapsed` was null."),
        timeRemaining = group[5]?.k0()?.readUInt() ?: error("Non-nullable property `timeRemaining` was null."),
    )
}
