/*
 * Decodes a probe temperature spec from TLV bytes: tags 1, 2 and 3 hold min, max and default as
 * shorts, and tag 4 holds the step as an unsigned byte.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_ProbeTemperatureSpecTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.parseTlvMap
import com.zensaro.tlv.common.readShort
import com.zensaro.tlv.common.readUByte

fun ByteArray.decodeProbeTemperatureSpecTLV(): ProbeTemperatureSpecTLV {
    val map = parseTlvMap()
    // All four fields are required. Arguments are evaluated in written order, so with several tags
    // missing the exception names the first of defaultDc, maxDc, minDc and step.
    return ProbeTemperatureSpecTLV(
        defaultDc = map[3]?.firstOrNull()?.readShort()
            ?: throw IllegalStateException("Non-nullable property `defaultDc` was null."),
        maxDc = map[2]?.firstOrNull()?.readShort()
            ?: throw IllegalStateException("Non-nullable property `maxDc` was null."),
        minDc = map[1]?.firstOrNull()?.readShort()
            ?: throw IllegalStateException("Non-nullable property `minDc` was null."),
        step = map[4]?.firstOrNull()?.readUByte()
            ?: throw IllegalStateException("Non-nullable property `step` was null."),
    )
}
