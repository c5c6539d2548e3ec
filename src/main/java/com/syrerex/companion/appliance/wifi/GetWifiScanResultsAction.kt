/*
 * Turns an appliance ID into a stream of Wi-Fi network lists built from scans that the appliance
 * runs. It follows the appliance's repository and restarts the scan flow whenever that repository
 * changes; a missing repository yields a single empty list. For a present repository, it waits for
 * connectivity and triggers a scan, repeating until at least one named network is cached. Each
 * callback merges its results into a per-SSID cache and emits the whole cache. Work runs on the IO
 * dispatcher.
 */
package com.syrerex.companion.appliance.wifi

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.appliance.awaitConnected
import com.syrerex.connectivity.WifiScanNetwork
import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.connectivity.WifiScanResultsCallback.WifiScanResult
import com.syrerex.connectivity.WifiSignalStrength
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

class GetWifiScanResultsAction(
    private val dispatcherProvider: DispatcherProvider,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase
) {

    operator fun invoke(applianceId: String): Flow<List<WifiScanNetwork>> {
        // flatMapLatest cancels the running scan flow, including its retry loop, as soon as the
        // repository emits a new value.
        return ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repository ->
                if (repository == null) {
                    log.e { "[$applianceId] Unable to resolve appliance ID (no longer paired)" }
                    return@flatMapLatest flowOf(emptyList())
                }

                // callbackFlow turns the callback-based scan API into a flow.
                callbackFlow<List<WifiScanNetwork>> {
                    log.i { "[$applianceId] Starting scan ..." }
                    // The cache lasts across callbacks, so a network seen in an earlier batch
                    // stays in every later emission.
                    val resultsCache = mutableMapOf<String, WifiScanResult>()

                    val callback = object : WifiScanResultsCallback {
                        override fun onScanResults(scanResults: List<WifiScanResult>) {
                            // Skips results that arrive after the flow has been cancelled.
                            if (!isActive) return

                            // Strongest signal first, so the cache keeps the best result per SSID
                            scanResults.sortedByDescending { it.signalStrength }.forEach { result ->
                                if (result.ssid.isNotBlank() && result.ssid.isNotEmpty()) {
                                    // putIfAbsent never replaces an entry. If one batch has "Home"
                                    // twice, the copy sorted first wins. Across batches, the first
                                    // stored entry is kept, even when a later batch reports a
                                    // stronger signal.
                                    resultsCache.putIfAbsent(result.ssid, result)
                                }
                            }

                            log.i {
                                val str = scanResults.toString()
                                val cacheStr = resultsCache.values.toString()
                                "[$applianceId] onWifiScanResults: $str | resultsCache: $cacheStr"
                            }

                            // Emits every cached network, not just this batch's.
                            val resultsList = resultsCache.map { (ssid, result) ->
                                WifiScanNetwork(
                                    ssid,
                                    WifiSignalStrength.Known(result.signalStrength),
                                    result.securityType
                                )
                            }
                            // trySend does not suspend, and its result is ignored.
                            trySend(resultsList)
                        }
                    }

                    var attempts = 1
                    // The loop ends once any named network is cached. An empty or blank-only batch
                    // leaves it running.
                    while (isActive && resultsCache.isEmpty()) {
                        try {
                            // The 10-second limit covers only the wait for connectivity, not the
                            // scan.
                            withTimeout(10_000) {
                                getApplianceOverallConnectivityUseCase.awaitConnected(applianceId)
                            }
                            log.i { "[$applianceId] [Attempt $attempts] Triggering scan ..." }
                            repository.controller.scanWifiNetworks(callback)

                            // Wait before trying again
                            delay(10_000) // 10s
                        } catch (ex: TimeoutCancellationException) {
                            // After a timeout the loop retries at once, without the 10-second
                            // delay.
                            log.w { "[$applianceId] [Attempt $attempts] Timeout waiting for appliance connectivity" }
                        }
                        attempts += 1
                    }

                    // Keeps the flow open after the loop, so later callbacks can still emit until
                    // the collector cancels.
                    awaitClose { log.i { "[$applianceId] Closed" } }
                }
            }
            .flowOn(dispatcherProvider.io())
    }

    companion object {
        /**
         * One logger is shared by all instances.
         */
        private val log: KmLog = logging()
    }
}
