package com.syrerex.connectivity

/**
 * Signal level buckets 0..4 as Android reports them (WifiManager.calculateSignalLevel(rssi, 5),
 * SignalStrength.level); UNKNOWN matches no bucket.
 */
enum class NetworkSignalLevel(val level: Int, val analyticsString: String) {
    UNKNOWN(-1, "unknown"),
    VERY_WEAK(0, "very_weak"),
    WEAK(1, "weak"),
    GOOD(2, "good"),
    VERY_GOOD(3, "very_good"),
    EXCELLENT(4, "excellent"),
}
