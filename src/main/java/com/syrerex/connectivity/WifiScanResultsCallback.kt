/*
 * Receives a list of scan results, where each signal strength is a plain Int.
 */
package com.syrerex.connectivity

interface WifiScanResultsCallback {
    data class WifiScanResult(val ssid: String, val signalStrength: Int, val securityType: WifiSecurityType)

    fun onScanResults(scanResults: List<WifiScanResult>)
}
