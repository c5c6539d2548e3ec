/*
 * Decodes a cook session status payload into CookSessionStatusTLV, with every field optional.
 * After toTlvMap groups the values by tag, scalar tags read their first value as a signed or
 * unsigned integer of fixed width. Tag 8 is passed through as raw bytes. Tags 4 to 7 send every
 * value through the saber parse functions, which drops null entries and keeps order.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_CookSessionStatusTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.models.saber.parseBurnerStatus
import com.zensaro.sdk.cloud.models.saber.parseProbeSessionStatus
import com.zensaro.sdk.cloud.models.saber.parseTimedSessionStatusTLV
import com.zensaro.sdk.cloud.models.saber.parseTimerSessionStatusTLV
import com.zensaro.tlv.common.readByte
import com.zensaro.tlv.common.readShort
import com.zensaro.tlv.common.readUByte
import com.zensaro.tlv.common.readUInt
import com.zensaro.tlv.common.readUShort
import com.zensaro.tlv.common.toTlvMap

/**
 * An absent tag gives null. For tags 4 to 7, a present tag whose values are all null gives an
 * empty list instead.
 */
fun ByteArray.toCookSessionStatusTLV(): CookSessionStatusTLV {
    // Tags 1, 2 and 13 to 15 use signed readShort and tag 3 uses readByte, so these values can be
    // negative.
    val tlv = toTlvMap()

    // Arguments follow the constructor's parameter order; the map keys are TLV tags.
    return CookSessionStatusTLV(
        tlv[1]?.firstOrNull()?.readShort(),
        tlv[2]?.firstOrNull()?.readShort(),
        tlv[3]?.firstOrNull()?.readByte(),
        tlv[4]?.mapNotNull { it?.parseProbeSessionStatus() },
        tlv[5]?.mapNotNull { it?.parseTimedSessionStatusTLV() },
        tlv[6]?.mapNotNull { it?.parseTimerSessionStatusTLV() },
        tlv[7]?.mapNotNull { it?.parseBurnerStatus() },
        tlv[8]?.firstOrNull(),
        tlv[9]?.firstOrNull()?.readUShort(),
        tlv[10]?.firstOrNull()?.readUInt(),
        tlv[11]?.firstOrNull()?.readUByte(),
        tlv[12]?.firstOrNull()?.readUByte(),
        tlv[13]?.firstOrNull()?.readShort(),
        tlv[14]?.firstOrNull()?.readShort(),
        tlv[15]?.firstOrNull()?.readShort()
    )
}
