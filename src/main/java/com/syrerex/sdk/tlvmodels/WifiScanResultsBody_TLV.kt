/*
 * Decodes the response body by parsing the first value under tag 1 as the results list; the list
 * stays null when tag 1 is absent.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.parseTlv

internal fun ByteArray.toWifiScanResultsBody() = parseTlv().run {
    WifiScanResultsBody(
        list = get(1)?.firstOrNull()?.toWifiScanResultsList()
    )
}
