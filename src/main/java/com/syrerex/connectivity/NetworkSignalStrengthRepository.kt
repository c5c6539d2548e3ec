/*
 * Converts platform Wi-Fi and cellular signal readings into NetworkSignalStrength values, each
 * holding a raw strength number and a NetworkSignalLevel. The level is found by matching an
 * integer against each enum entry's level. Wi-Fi uses its RSSI as the raw number. Cellular uses
 * the overall level, and from Android Q on it also uses the dBm of the most preferred radio entry.
 */
package com.syrerex.connectivity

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
 * A value that no entry carries as its level maps to UNKNOWN instead of throwing.
 */
private fun Int.toSignalLevel(): NetworkSignalLevel = enumValues<NetworkSignalLevel>().firstOrNull { this == it.level }
    ?: NetworkSignalLevel.UNKNOWN

/**
 * calculateSignalLevel with 5 buckets yields 0 to 4.
 */
internal fun WifiInfo.toWifiSignalStrength(): NetworkSignalStrength =
    NetworkSignalStrength.Known(
        signalStrengthDegree = rssi,
        level = WifiManager.calculateSignalLevel(rssi, 5).toSignalLevel(),
    )

internal fun SignalStrength.toCellSignalStrength(): NetworkSignalStrength {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Pick the entry of the most preferred radio technology:
        // Nr > Lte > Cdma > Tdscdma > Wcdma > Gsm > others
        val strength = cellSignalStrengths.minByOrNull {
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

        // minByOrNull returns null when the list is empty, which gives a null dBm while the level
        // still comes from the whole SignalStrength.
        return NetworkSignalStrength.Known(
            signalStrengthDegree = strength?.dbm,
            level = level.toSignalLevel(),
        )
    }
    // cellSignalStrengths is only available from Q, so older versions report the level alone.
    return NetworkSignalStrength.Known(
        signalStrengthDegree = null,
        level = level.toSignalLevel(),
    )
}
