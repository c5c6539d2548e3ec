/*
 * Turns Wi-Fi and cellular signal readings into NetworkSignalStrength.Known, pairing a dBm value
 * with a NetworkSignalLevel from findSignalLevel.
 */
package com.zensaro.connectivity

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength

/**
 * Linear search by the level field; any value without a matching entry, such as an out-of-range
 * level, yields UNKNOWN.
 */
private fun findSignalLevel(signalLevel: Int): NetworkSignalLevel =
    NetworkSignalLevel.values().find { it.level == signalLevel }
        ?: NetworkSignalLevel.UNKNOWN

fun WifiInfo.toWifiNetworkStrength(): NetworkSignalStrength {
    // Buckets the RSSI into five levels, 0 to 4, before mapping.
    val level = WifiManager.calculateSignalLevel(rssi, 5)
    return NetworkSignalStrength.Known(rssi, findSignalLevel(level))
}

@Suppress("DEPRECATION")
fun SignalStrength.toCellNetworkStrength(): NetworkSignalStrength {
    val signalDbm = if (Build.VERSION.SDK_INT >= 29) {
        // Prefer the newest radio technology among the reported signals.
        cellSignalStrengths
            .sortedBy {
                // sortedBy is stable, so ties keep reported order; unlisted types sort last, and
                // an empty list gives null dbm.
                when (it) {
                    is CellSignalStrengthNr -> 0
                    is CellSignalStrengthLte -> 1
                    is CellSignalStrengthCdma -> 2
                    is CellSignalStrengthTdscdma -> 3
                    is CellSignalStrengthWcdma -> 4
                    is CellSignalStrengthGsm -> 5
                    else -> 6
                }
            }
            .firstOrNull()?.dbm
    } else {
        // Below API 29 only the overall level is kept.
        null
    }

    return NetworkSignalStrength.Known(signalDbm, findSignalLevel(level))
}
