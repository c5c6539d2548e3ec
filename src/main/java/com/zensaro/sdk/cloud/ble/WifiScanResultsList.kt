/*
 * Holds the scan results; the list may be null, not only empty.
 */
package com.zensaro.sdk.cloud.ble

internal data class WifiScanResultsList(
    val results: List<WifiScanResult>?
)
