/*
 * Parses a TLV byte array into a TimedSessionStatusTLV. The bytes become a map from tag number to
 * values, and only the first value under each tag is used. Tags 1, 2, 3, 5, 6, 8, 9 and 12 are
 * required and raise IllegalStateException through error() when absent, while tags 4, 7, 11, 14,
 * 16, 17 and 18 become null. Tags not listed here are never read.
 */
@file:JvmName("Com_zensaro_sdk_cloud_models_saber_TimedSessionStatusTLV_TLVKt")

package com.zensaro.sdk.cloud.models.saber

import com.zensaro.tlv.common.toInt8
import com.zensaro.tlv.common.toTlvMap
import com.zensaro.tlv.common.toUInt16
import com.zensaro.tlv.common.toUInt32
import com.zensaro.tlv.common.toUInt64
import com.zensaro.tlv.common.toUInt8

public fun ByteArray.parseTimedSessionStatusTLV(): TimedSessionStatusTLV {
    val tlv = toTlvMap()
    // Decoded in this order so that the first missing required property is the one reported.
    val tag4 = tlv[4]?.firstOrNull()?.toInt8()
    val tag16 = tlv[16]?.firstOrNull()?.toUInt32()
    // programId is passed on as the raw first value, with no integer conversion.
    val programId = tlv[3]?.firstOrNull() ?: error("Non-nullable property `programId` was null.")
    val tag11 = tlv[11]?.firstOrNull()?.toInt8()
    val tag18 = tlv[18]?.firstOrNull()?.toUInt16()
    // If tags 3 and 9 are both missing, the error names programId, because programId is decoded
    // first.
    val promptTimeElapsed = tlv[9]?.firstOrNull()?.toUInt32() ?: error("Non-nullable property `promptTimeElapsed` was null.")
    val promptTimeRemaining = tlv[8]?.firstOrNull()?.toUInt32() ?: error("Non-nullable property `promptTimeRemaining` was null.")
    val sessionId = tlv[2]?.firstOrNull()?.toInt8() ?: error("Non-nullable property `sessionId` was null.")
    val slotIndex = tlv[1]?.firstOrNull()?.toUInt8() ?: error("Non-nullable property `slotIndex` was null.")
    val state = tlv[12]?.firstOrNull()?.toUInt8() ?: error("Non-nullable property `state` was null.")
    val tag7 = tlv[7]?.firstOrNull()?.toInt8()
    val tag17 = tlv[17]?.firstOrNull()?.toUInt16()
    val timeElapsed = tlv[6]?.firstOrNull()?.toUInt32() ?: error("Non-nullable property `timeElapsed` was null.")
    val timeRemaining = tlv[5]?.firstOrNull()?.toUInt32() ?: error("Non-nullable property `timeRemaining` was null.")
    val tag14 = tlv[14]?.firstOrNull()?.toUInt64()

    // Constructor parameters follow the tag numbers.
    return TimedSessionStatusTLV(
        slotIndex,
        sessionId,
        programId,
        tag4,
        timeRemaining,
        timeElapsed,
        tag7,
        promptTimeRemaining,
        promptTimeElapsed,
        tag11,
        state,
        tag14,
        tag16,
        tag17,
        tag18
    )
}
