/*
 * Decodes a byte payload into BurnerSpecTLV, where tags 1, 2 and 3 fill id, burnerType and stops.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_BurnerSpecTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.readUByte
import com.zensaro.tlv.common.toTlvMap

fun ByteArray.toBurnerSpecTLV(): BurnerSpecTLV {
    val tlv = toTlvMap()

    // Named arguments let the tag order differ from the parameter order. A missing required tag
    // throws IllegalStateException.
    return BurnerSpecTLV(
        burnerType = tlv[2]?.firstOrNull()?.readUByte()
            ?: throw IllegalStateException("Non-nullable property `burnerType` was null."),
        id = tlv[1]?.firstOrNull()?.readUByte()
            ?: throw IllegalStateException("Non-nullable property `id` was null."),
        stops = tlv[3]?.firstOrNull()?.readUByte()
            ?: throw IllegalStateException("Non-nullable property `stops` was null.")
    )
}
