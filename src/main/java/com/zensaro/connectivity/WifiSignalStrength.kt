package com.zensaro.connectivity

/**
 * Represents the signal strength of a Wi-Fi network.
 */
sealed class WifiSignalStrength {
    /**
     * Signal strength as a known Received Signal Strength Indicator (RSSI) value.
     * @param dbm RSSI dbm in arbitrary units.
     */
    data class Known(val dbm: Int) : WifiSignalStrength()

    /**
     * Signal strength is unavailable.
     */
    object Unknown : WifiSignalStrength()

    /**
     * An error occurred when querying for the signal strength.
     */
    object Error : WifiSignalStrength()
}
