/*
 * Decodes a byte payload into ComponentFirmwareVersionTLV. Tags 1 and 2 are required and throw
 * IllegalStateException when absent. Tags 3 and 4 are optional and become null.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_ComponentFirmwareVersionTLV_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.readString
import com.zensaro.tlv.common.readUByte
import com.zensaro.tlv.common.toTlvMap

fun ByteArray.toComponentFirmwareVersionTLV(): ComponentFirmwareVersionTLV {
    val tlv = toTlvMap()

    // Only the first value under each tag is read, and later duplicates are skipped.
    return ComponentFirmwareVersionTLV(
        componentNameString = tlv[4]?.firstOrNull()?.readString(),
        componentTypeEnum = tlv[3]?.firstOrNull()?.readUByte(),
        type = tlv[1]?.firstOrNull()?.readUByte()
            ?: throw IllegalStateException("Non-nullable property `type` was null."),
        version = tlv[2]?.firstOrNull()?.readString()
            ?: throw IllegalStateException("Non-nullable property `version` was null.")
    )
}
