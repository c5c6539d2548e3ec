/*
 * Supplies a fixed list of scanned networks, each with an SSID, a known signal strength and a
 * security type. Every call returns the same list.
 */
package com.zensaro.companion.app.ui.wifiSetup

import com.zensaro.connectivity.WifiScanNetwork
import com.zensaro.connectivity.WifiSecurityType
import com.zensaro.connectivity.WifiSignalStrength

object WifiNetworkProvider {
    /**
     * Entries are not ordered by strength, and two share one SSID with different strength and
     * security, so display code receives both.
     */
    private val networks = listOf(
        WifiScanNetwork(
            ssid = "Nacho Wifi", signalStrength = WifiSignalStrength.Known(-90),
            security = WifiSecurityType.WEP
        ),
        WifiScanNetwork(
            ssid = "Cyber Wifi", signalStrength = WifiSignalStrength.Known(-60),
            security = WifiSecurityType.OPEN
        ),
        WifiScanNetwork(
            ssid = "Alex's Wifi", signalStrength = WifiSignalStrength.Known(-40),
            security = WifiSecurityType.UNKNOWN
        ),
        WifiScanNetwork(
            ssid = "Spectrum Wifi",
            signalStrength = WifiSignalStrength.Known(-20),
            security = WifiSecurityType.WPA2
        ),
        WifiScanNetwork(
            ssid = "Spectrum Wifi",
            signalStrength = WifiSignalStrength.Known(-80),
            security = WifiSecurityType.WEP
        ),
    )

    fun displayNetworks(): List<WifiScanNetwork> {
        return networks
    }

}
