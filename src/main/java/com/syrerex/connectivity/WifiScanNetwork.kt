/*
 * One scanned Wi-Fi network, described by its SSID, typed signal strength and security type.
 */
package com.syrerex.connectivity

data class WifiScanNetwork(
    val ssid: String,
    val signalStrength: WifiSignalStrength,
    val securityType: WifiSecurityType,
)
