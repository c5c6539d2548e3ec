/*
 * Wraps the scanned networks; results is null when tag 1 was not encoded.
 */
package com.syrerex.sdk.tlvmodels

data class WifiScanResultsList(
    val results: List<WifiScanResult>?
)
