/*
 * Decodes one Wi-Fi scan entry from TLV: tag 1 is the security byte read unsigned, tag 2 the
 * signal strength via firstByte, and tag 3 the SSID string.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_WifiScanResult_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstUnsignedByte

internal fun ByteArray.decodeWifiScanResult(): WifiScanResult {
    val map = parseTlv()
    // All three tags are required; any absent one throws IllegalStateException instead of
    // returning a partial result.
    return WifiScanResult(
        security = map[1]?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `security` was null."),
        signalStrength = map[2]?.firstOrNull()?.firstByte()
            ?: throw IllegalStateException("Non-nullable property `signalStrength` was null."),
        ssid = map[3]?.firstOrNull()?.asString()
            ?: throw IllegalStateException("Non-nullable property `ssid` was null."),
    )
}
