package com.syrerex.connectivity

/**
 * The phone's signal strength on its active network: the dBm reading (null where the platform
 * gives none) and its level.
 */
sealed class NetworkSignalStrength {
    data class Known(val signalStrengthDegree: Int?, val level: NetworkSignalLevel) : NetworkSignalStrength()
    object Unknown : NetworkSignalStrength()
}
