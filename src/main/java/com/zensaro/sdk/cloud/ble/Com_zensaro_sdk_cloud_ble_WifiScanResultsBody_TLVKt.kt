/*
 * Decodes a scan results body by decoding the first value under tag 1 as a nested list; without
 * that tag, list is null.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_WifiScanResultsBody_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.syrerex.tlv.common.parseTlv

internal fun ByteArray.decodeWifiScanResultsBody(): WifiScanResultsBody {
    val map = parseTlv()
    return WifiScanResultsBody(
        list = map[1]?.firstOrNull()?.decodeWifiScanResultsList(),
    )
}
