/*
 * Supplies a fixed list of five sample scan results, each with a known signal strength and a
 * security type. Two entries share one SSID but differ in strength and security, so anything keyed
 * on SSID alone sees a duplicate.
 */
package com.syrerex.companion.app.ui.wifiSetup

import com.syrerex.connectivity.WifiScanNetwork
import com.syrerex.connectivity.WifiSecurityType
import com.syrerex.connectivity.WifiSignalStrength

object WifiNetworkProvider {
  val networks = listOf(
    WifiScanNetwork(
      ssid = "Nacho Wifi",
      signalStrength = WifiSignalStrength.Known(-90),
      securityType = WifiSecurityType.WEP
    ),
    WifiScanNetwork(
      ssid = "Cyber Wifi",
      signalStrength = WifiSignalStrength.Known(-60),
      securityType = WifiSecurityType.OPEN
    ),
    WifiScanNetwork(
      ssid = "Robin's Wifi",
      signalStrength = WifiSignalStrength.Known( -40),
      securityType = WifiSecurityType.UNKNOWN
    ),
    WifiScanNetwork(
      ssid = "Spectrum Wifi",
      signalStrength = WifiSignalStrength.Known( -20),
      securityType = WifiSecurityType.WPA2,
    ),
    WifiScanNetwork(
      ssid = "Spectrum Wifi",
      signalStrength = WifiSignalStrength.Known( -80),
      securityType = WifiSecurityType.WEP,
    )
  )
}
