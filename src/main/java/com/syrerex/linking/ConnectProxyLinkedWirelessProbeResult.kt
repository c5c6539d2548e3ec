/*
 * Final outcomes of connecting a proxy-linked wireless probe. Because each result is also a
 * progress value, it can end the same stream that carries progress updates. Only Success carries
 * the linked probe.
 */
package com.syrerex.linking

sealed class ConnectProxyLinkedWirelessProbeResult : ConnectProxyLinkedWirelessProbeProgress {
    data object FailedToScan :
        ConnectProxyLinkedWirelessProbeResult()

    data object FailedToConnect :
        ConnectProxyLinkedWirelessProbeResult()

    data object AdvertisedNotConnectable :
        ConnectProxyLinkedWirelessProbeResult()

    data object Timeout :
        ConnectProxyLinkedWirelessProbeResult()

    data class Success(
        val linked: ProxyLinkedWirelessProbe
    ) :
        ConnectProxyLinkedWirelessProbeResult()
}
