/*
 * Each value under tag 1 is decoded as one WifiScanResult. Null values are dropped, but a
 * malformed entry throws.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.parseTlv

internal fun ByteArray.toWifiScanResultsList() = parseTlv().run {
    WifiScanResultsList(
        results = get(1)?.mapNotNull { it?.toWifiScanResult() }
    )
}
