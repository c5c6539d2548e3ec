/*
 * Decodes a byte array into ApplianceCapabilitiesTLV by parsing it into a map from tag to entries,
 * where each known tag fills one constructor argument. Nested entries go to
 * toProbeTemperatureSpecTLV and toBurnerSpecTLV.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_ApplianceCapabilitiesTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.readString
import com.zensaro.tlv.common.readUByte
import com.zensaro.tlv.common.readUInt
import com.zensaro.tlv.common.readULong
import com.zensaro.tlv.common.toTlvMap

/**
 * An absent tag gives null for its field, and tags 5 to 7 are not read. Single-value tags use only
 * the first entry, so any repeats are ignored.
 */
fun ByteArray.toApplianceCapabilitiesTLV(): ApplianceCapabilitiesTLV {
    // Tags 11 and 17 instead keep all non-null entries as lists.
    val tlv = toTlvMap()

    // Arguments follow the constructor's parameter order; the map keys are TLV tags.
    return ApplianceCapabilitiesTLV(
        tlv[1]?.firstOrNull()?.readUByte(),
        tlv[2]?.firstOrNull()?.readUByte(),
        tlv[3]?.firstOrNull()?.readString(),
        tlv[4]?.firstOrNull()?.readString(),
        tlv[8]?.firstOrNull()?.readULong(),
        tlv[9]?.firstOrNull()?.readULong(),
        tlv[10]?.firstOrNull()?.readUByte(),
        tlv[11]?.mapNotNull { it?.readUByte() },
        tlv[12]?.firstOrNull()?.readUByte(),
        tlv[13]?.firstOrNull()?.toProbeTemperatureSpecTLV(),
        tlv[14]?.firstOrNull()?.toProbeTemperatureSpecTLV(),
        tlv[15]?.firstOrNull()?.readULong(),
        tlv[16]?.firstOrNull()?.readULong(),
        tlv[17]?.mapNotNull { it?.toBurnerSpecTLV() },
        tlv[18]?.firstOrNull()?.readUByte(),
        tlv[19]?.firstOrNull()?.readUByte(),
        tlv[20]?.firstOrNull()?.readUByte(),
        tlv[21]?.firstOrNull()?.readULong()
    )
}
