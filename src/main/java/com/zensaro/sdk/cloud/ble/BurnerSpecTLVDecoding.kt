/*
 * Decodes one burner spec entry into BurnerSpecTLV, reading tags 1 to 3 as unsigned bytes into id,
 * burnerType and stops.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_BurnerSpecTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

internal fun ByteArray.toBurnerSpecTLV(): BurnerSpecTLV {
    // Every field is required, so a missing tag throws IllegalStateException, and mapNotNull in
    // the capabilities decoder does not catch it.
    val tlv = parseTlv()

    return BurnerSpecTLV(
        burnerType = tlv[2]?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `burnerType` was null."),
        id = tlv[1]?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `id` was null."),
        stops = tlv[3]?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `stops` was null.")
    )
}
