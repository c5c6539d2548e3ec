package com.syrerex.linking

/**
 * What connecting to a wireless probe through a proxy reports: Discovered once the probe was seen
 * in a scan, then one [ConnectProxyLinkedWirelessProbeResult].
 */
sealed interface ConnectProxyLinkedWirelessProbeProgress {
    data class Discovered(val bleAddress: String) : ConnectProxyLinkedWirelessProbeProgress
}
