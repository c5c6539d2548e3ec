/*
 * Decodes a timer session status from a TLV byte array, exposed to Java under the class name set
 * here. parseTlv groups values by tag and each property reads its tag's first value. The five
 * required ones throw IllegalStateException via error when absent, while tags 14 and 15 become
 * null.
 */
@file:JvmName("Com_zensaro_sdk_cloud_models_saber_TimerSessionStatusTLV_TLVKt")

package com.zensaro.sdk.cloud.models.saber

import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.unsignedInt
import com.syrerex.tlv.common.unsignedLong
import com.syrerex.tlv.common.firstUnsignedByte

public fun ByteArray.parseTimerSessionStatusTLV(): TimerSessionStatusTLV {
    // When a tag repeats, only its first value is used and later ones are ignored.
    val tlv = parseTlv()
    // Decoded in this order so that the first missing required property is the one reported.
    val slotIndex = tlv[1]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `slotIndex` was null.")
    val tag14 = tlv[14]?.firstOrNull()?.unsignedLong()
    val state = tlv[12]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `state` was null.")
    val timeElapsed = tlv[6]?.firstOrNull()?.unsignedInt() ?: error("Non-nullable property `timeElapsed` was null.")
    val timeRemaining = tlv[5]?.firstOrNull()?.unsignedInt() ?: error("Non-nullable property `timeRemaining` was null.")
    val tag15 = tlv[15]?.firstOrNull()?.unsignedInt()
    // Read with firstByte, whereas slotIndex and state use firstUnsignedByte.
    val timerId = tlv[2]?.firstOrNull()?.firstByte() ?: error("Non-nullable property `timerId` was null.")

    // Constructor parameters follow the tag numbers.
    return TimerSessionStatusTLV(
        slotIndex,
        timerId,
        timeRemaining,
        timeElapsed,
        state,
        tag14,
        tag15,
    )
}
