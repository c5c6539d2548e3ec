/*
 * Wraps the list of Wi-Fi scan results, which may itself be null.
 */
package com.zensaro.sdk.cloud.ble

internal data class WifiScanResultsBody(
    val list: WifiScanResultsList?
)
