/*
 * Holds one scanned Wi-Fi network: its unsigned security byte, its signed signal strength and its
 * SSID. toString prints the strength as an Int.
 */
package com.zensaro.sdk.cloud.ble

internal data class WifiScanResult(
    val security: UByte,
    val signalStrength: Byte,
    val ssid: String
) {
    override fun toString(): String = "WifiScanResult(" +
            "security=$security, " +
            "signalStrength=${signalStrength.toInt()}, " +
            "ssid=$ssid" +
            ")"
}
