/*
 * Top-level scan response body whose list is null when the payload carries none.
 */
package com.syrerex.sdk.tlvmodels

data class WifiScanResultsBody(
    val list: WifiScanResultsList?
)
