/*
 * Turns an appliance's repository stream into a stream of Wi-Fi network lists found by that
 * appliance's scans. Each time the observed repository changes, flatMapLatest cancels the previous
 * scan flow and starts a new one; a null repository yields a single empty list. Every scan
 * callback merges its results into a map keyed by SSID and emits the whole map as a list.
 */
package com.zensaro.companion.appliance.wifi

import com.zensaro.ApplianceRepositories
import com.zensaro.connectivity.WifiScanNetwork
import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.connectivity.WifiScanResultsCallback.WifiScanResult
import com.zensaro.connectivity.WifiSignalStrength
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.isActive
import org.lighthousegames.logging.logging

class GetWifiScanResultsAction {
    fun observeWifiScanResults(applianceId: String) =
        ApplianceRepositories.observe(applianceId).flatMapLatest { repository ->
            repository?.let {
                // Scans are re-triggered every 10 seconds until the map holds an entry, then the
                // flow stays open for later callbacks until collection stops.
                callbackFlow {
                    log.d { "Started" }
                    // Shared by the callback and the retry loop and kept only for this collection,
                    // so a network seen in an earlier scan stays listed after later ones.
                    val networks = mutableMapOf<String, WifiScanResult>()

                    val scanResultsCallback = object : WifiScanResultsCallback {
                        override fun onWifiScanResults(scanResults: List<WifiScanResult>) {
                            // Weakest first, so the strongest reading of an SSID is written last and kept.
                            val sortedResults = scanResults.sortedBy { it.signalStrength }
                            log.d { "onWifiScanResults: $scanResults" }
                            sortedResults.forEach { result ->
                                networks[result.ssid] = result
                            }

                            // trySend is used because the callback cannot suspend; a failed send
                            // is not retried.
                            trySend(networks.map { (k, v) ->
                                WifiScanNetwork(
                                    wifiNetworkName = k,
                                    signalStrength = WifiSignalStrength.Known(v.signalStrength),
                                    securityType = v.securityType
                                )
                            })
                        }
                    }

                    // Keep scanning while active until at least one scan result arrives
                    while (isActive && networks.isEmpty()) {
                        log.d { "Triggering scan ..." }
                        // Trigger scanning
                        repository.controller.scanWifiNetworks(scanResultsCallback)
                        // And wait a bit to see the results
                        delay(10000)
                    }

                    // Without awaitClose the callbackFlow block would finish right after the loop,
                    // which callbackFlow treats as an error instead of waiting for callbacks.
                    awaitClose { log.d { "Closed" } }
                }
            } ?: flowOf(listOf())
        }

    companion object {
        private val log = logging()
    }
}
