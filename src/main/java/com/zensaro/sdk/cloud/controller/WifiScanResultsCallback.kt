/*
 * Listener contract that receives a list of scanned Wi-Fi networks, each with SSID, signal
 * strength and security type.
 */
package com.zensaro.sdk.cloud.controller

interface WifiScanResultsCallback {
    data class WifiScanResult(
        val ssid: String,
        val signalStrength: Int,
        val securityType: WifiSecurityType
    )

    fun onScanResults(scanResults: List<WifiScanResult>)
}
