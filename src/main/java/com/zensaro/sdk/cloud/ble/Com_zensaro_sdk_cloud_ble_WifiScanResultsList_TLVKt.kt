/*
 * Decodes every tag-1 value as a WifiScanResult, skipping nulls; one malformed entry throws and
 * fails the whole list.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_WifiScanResultsList_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.syrerex.tlv.common.parseTlv

internal fun ByteArray.decodeWifiScanResultsList(): WifiScanResultsList {
    val map = parseTlv()
    return WifiScanResultsList(
        results = map[1]?.map { it?.decodeWifiScanResult() }?.filterNotNull(),
    )
}
