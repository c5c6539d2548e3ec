/*
 * Decodes one Wi-Fi scan entry from TLV bytes: tag 1 is security as an unsigned byte, tag 2 is
 * signal strength as a signed byte, and tag 3 is the SSID.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_WifiScanResult_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.parseTlvMap
import com.zensaro.tlv.common.readByte
import com.zensaro.tlv.common.readString
import com.zensaro.tlv.common.readUByte

fun ByteArray.decodeWifiScanResult(): WifiScanResult {
    val map = parseTlvMap()
    // Every field is required, so a missing tag throws IllegalStateException;
    // decodeWifiScanResultsList does not catch it, so the whole list fails.
    return WifiScanResult(
        security = map[1]?.firstOrNull()?.readUByte()
            ?: throw IllegalStateException("Non-nullable property `security` was null."),
        signalStrength = map[2]?.firstOrNull()?.readByte()
            ?: throw IllegalStateException("Non-nullable property `signalStrength` was null."),
        ssid = map[3]?.firstOrNull()?.readString()
            ?: throw IllegalStateException("Non-nullable property `ssid` was null."),
    )
}
