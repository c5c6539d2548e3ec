/*
 * Decodes a scan result list: every value under tag 1 becomes one WifiScanResult, kept in the
 * order the map returns them.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_WifiScanResultsList_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.parseTlvMap

fun ByteArray.decodeWifiScanResultsList(): WifiScanResultsList {
    val map = parseTlvMap()
    return WifiScanResultsList(
        results = map[1]?.map { it?.decodeWifiScanResult() }?.filterNotNull(),
    )
}
