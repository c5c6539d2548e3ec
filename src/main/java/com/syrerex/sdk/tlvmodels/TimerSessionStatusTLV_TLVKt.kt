/*
 * Decodes a timer session status from raw TLV bytes. It uses the same tag numbers as the timed
 * session status for slot, id, times, state and start time, and adds tag 0x0F for the duration.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong

/**
 * Tags 0x01, 0x02, 0x05, 0x06 and 0x0C are required and throw IllegalStateException when absent.
 * Tags 0x0E and 0x0F are optional and yield null.
 */
internal fun ByteArray.parseTimerSessionStatusTLV(): TimerSessionStatusTLV =
    parseTlv().let {
        // Only the first entry of each tag is converted, and any further entries are ignored.
        TimerSessionStatusTLV(
            slotIndex = it[0x01]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `slotIndex` was null."),
            timerId = it[0x02]?.firstOrNull()?.firstByte()
                ?: throw IllegalStateException("Non-nullable property `timerId` was null."),
            timeRemaining = it[0x05]?.firstOrNull()?.unsignedInt()
                ?: throw IllegalStateException("Non-nullable property `timeRemaining` was null."),
            timeElapsed = it[0x06]?.firstOrNull()?.unsignedInt()
                ?: throw IllegalStateException("Non-nullable property `timeElapsed` was null."),
            state = it[0x0C]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `state` was null."),

            startedTimeSinceBoot = it[0x0E]?.firstOrNull()?.unsignedLong(),
            timerDuration = it[0x0F]?.firstOrNull()?.unsignedInt(),
        )
    }
