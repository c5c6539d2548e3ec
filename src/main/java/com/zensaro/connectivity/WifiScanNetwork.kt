/*
 * Holds one scanned Wi-Fi network's SSID, signal strength and security type.
 */
package com.zensaro.connectivity

data class WifiScanNetwork(
    val ssid: String,
    val signalStrength: WifiSignalStrength,
    val securityType: WifiSecurityType
)
