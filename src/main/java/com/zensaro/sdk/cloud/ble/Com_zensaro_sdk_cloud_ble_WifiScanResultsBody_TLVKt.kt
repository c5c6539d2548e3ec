/*
 * Decodes the scan results body using only the first value of tag 1, parsed as a nested results
 * list; if the tag is absent the list is null.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_WifiScanResultsBody_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.parseTlvMap

fun ByteArray.decodeWifiScanResultsBody(): WifiScanResultsBody {
    val map = parseTlvMap()
    return WifiScanResultsBody(
        wifiScanResults = map[1]?.firstOrNull()?.decodeWifiScanResultsList(),
    )
}
