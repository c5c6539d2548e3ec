package com.zensaro.connectivity

/**
 * Callback interface for receiving scan results
 */
interface WifiScanResultsCallback {
    /**
     * Called when scan results are available.
     * @param scanResults List of scan results
     */
    fun onScanResults(scanResults: List<WifiScanResult>)

    /**
     * Represents a single network detected in a Wi-Fi scan.
     * This is our internal definition and does not expose the android sdk to the callback.
     */
    data class WifiScanResult(
        val ssid: String,
        val signalStrength: Int,
        val securityType: WifiSecurityType
    )
}
