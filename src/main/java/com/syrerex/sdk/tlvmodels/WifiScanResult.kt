/*
 * One scanned Wi-Fi network, with its security value, signal strength and SSID.
 */
package com.syrerex.sdk.tlvmodels

data class WifiScanResult(
    val security: UByte,
    val signalStrength: Byte,
    val ssid: String
)
