/*
 * Builds, per device, an endless loop that fetches nearby Wi-Fi scan results through the
 * repository's sdkGateway, sorts them strongest signal first and emits only non-empty lists. An
 * empty or timed-out fetch is retried after a short wait, and a successful one after a longer
 * wait.
 */
package com.syrerex.connect.repository

import timber.log.Timber
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull
import lib.connect.core.wifi.ScanResult

internal val nearbyNetworkNamesFlow: DeviceRepositoryImpl.(device: Device) -> suspend FlowCollector<List<ScanResult>>.() -> Unit =
    { device ->
        {
            // Each fetch may take at most 30 s; a timeout is handled like an empty result.
            val networkTimeout = 30000L
            val retryDelay = 2000L
            val pollDelay = 10000L

            Timber.d("start polling for nearby networks")

            // The loop only stops when the collecting coroutine is cancelled, for example while it
            // waits in delay.
            while (true) {
                val networks =
                    withTimeoutOrNull(networkTimeout) {
                        sdkGateway.getNearbyNetworks(device).sortedByDescending { it.signalStrength.rawSignalStrength }
                    } ?: emptyList()

                if (networks.isNotEmpty()) {
                    emit(networks)
                    Timber.d("emitted ${networks.size} nearby networks, fetching again in ${pollDelay}ms")
                    delay(pollDelay)
                } else {
                    Timber.e("no nearby networks received within ${networkTimeout}ms, retrying in ${retryDelay}ms")
                    delay(retryDelay)
                }
            }
        }
    }
