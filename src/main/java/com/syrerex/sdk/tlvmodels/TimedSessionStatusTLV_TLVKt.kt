/*
 * Decodes a timed session status from raw TLV bytes into TimedSessionStatusTLV. Each tag's first
 * entry is converted by a helper matching the field's type. Tags 0x01 to 0x03, 0x05, 0x06, 0x08,
 * 0x09 and 0x0C are required and throw IllegalStateException when absent. Tags 0x04, 0x07, 0x0B,
 * 0x0E and 0x10 to 0x12 become null when absent. Tags not listed, such as 0x0A, are not read.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong
import com.syrerex.tlv.common.unsignedShort

/**
 * programId keeps the raw bytes of tag 0x03 with no conversion, so its length is whatever the
 * message carried.
 */
internal fun ByteArray.parseTimedSessionStatusTLV(): TimedSessionStatusTLV =
    parseTlv().let {
        // Arguments are evaluated in order. When several required tags are missing, the exception
        // names the first one in this list, for example slotIndex before state.
        TimedSessionStatusTLV(
            slotIndex = it[0x01]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `slotIndex` was null."),
            sessionId = it[0x02]?.firstOrNull()?.firstByte()
                ?: throw IllegalStateException("Non-nullable property `sessionId` was null."),
            programId = it[0x03]?.firstOrNull()
                ?: throw IllegalStateException("Non-nullable property `programId` was null."),
            planId = it[0x04]?.firstOrNull()?.firstByte(),
            timeRemaining = it[0x05]?.firstOrNull()?.unsignedInt()
                ?: throw IllegalStateException("Non-nullable property `timeRemaining` was null."),
            timeElapsed = it[0x06]?.firstOrNull()?.unsignedInt()
                ?: throw IllegalStateException("Non-nullable property `timeElapsed` was null."),
            stepId = it[0x07]?.firstOrNull()?.firstByte(),
            promptTimeRemaining = it[0x08]?.firstOrNull()?.unsignedInt()
                ?: throw IllegalStateException("Non-nullable property `promptTimeRemaining` was null."),
            promptTimeElapsed = it[0x09]?.firstOrNull()?.unsignedInt()
                ?: throw IllegalStateException("Non-nullable property `promptTimeElapsed` was null."),
            promptId = it[0x0B]?.firstOrNull()?.firstByte(),
            state = it[0x0C]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `state` was null."),

            timeStarted = it[0x0E]?.firstOrNull()?.unsignedLong(),
            planIdV11 = it[0x10]?.firstOrNull()?.unsignedInt(),
            stepIdV11 = it[0x11]?.firstOrNull()?.unsignedShort(),
            promptIdV11 = it[0x12]?.firstOrNull()?.unsignedShort(),
        )
    }
