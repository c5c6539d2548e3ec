/*
 * Decodes a TLV probe temperature spec, reading tags 1, 2, 3 and 4 as minDc, maxDc, defaultDc and
 * step; all four tags are required.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_ProbeTemperatureSpecTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.shortValue
import com.syrerex.tlv.common.firstUnsignedByte

fun ByteArray.decodeProbeTemperatureSpecTLV(): ProbeTemperatureSpecTLV {
    val map = parseTlv()
    // Only the first value of each tag is read, and a missing or empty tag throws
    // IllegalStateException naming the field, so a partial spec never produces an object.
    return ProbeTemperatureSpecTLV(
        defaultDc = map[3]?.firstOrNull()?.shortValue()
            ?: throw IllegalStateException("Non-nullable property `defaultDc` was null."),
        maxDc = map[2]?.firstOrNull()?.shortValue()
            ?: throw IllegalStateException("Non-nullable property `maxDc` was null."),
        minDc = map[1]?.firstOrNull()?.shortValue()
            ?: throw IllegalStateException("Non-nullable property `minDc` was null."),
        step = map[4]?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `step` was null."),
    )
}
