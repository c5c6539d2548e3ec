/*
 * Turns the appliance manager's scan callback into a cold flow. Each collection starts a new scan,
 * and each onDevicesFound batch is emitted as one whole list. A scan error cancels the producer.
 * Otherwise the flow stays open until the collector cancels it.
 */
package com.zensaro.companion.appliance.scan

import com.zensaro.DiscoveredAppliance
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.ScanningCallback
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.lighthousegames.logging.logging
import java.util.concurrent.CancellationException

class GetScannedApplianceListUseCase {

    companion object {
        val logger = logging()
    }


    operator fun invoke(): Flow<List<DiscoveredAppliance>> {

        return callbackFlow<List<DiscoveredAppliance>> {

            // Start the scan
            JuneCloud.instance.applianceManager.scanForAppliances(object : ScanningCallback {
                override fun onDevicesFound(discoveredAppliances: List<DiscoveredAppliance>) {
                    logger.e { "Discovered appliances -> $discoveredAppliances" }
                    // trySend never suspends the SDK callback, so a batch is dropped when the
                    // channel buffer is full or already closed.
                    discoveredAppliances.let { nonNullAppliances ->
                        trySend(nonNullAppliances)
                    }
                }

                // Cancelling the producer scope ends the flow and runs the awaitClose block below.
                override fun onError(error: ScanningCallback.Error) {
                    // Cancel the producer
                    cancel(CancellationException("Scan Failed $error"))
                }

            })

            // Just watch the channel until it is closed
            awaitClose {
                // Runs on collector cancellation or on the error cancellation above, and only
                // logs.
                logger.e { "GetScannedApplianceListUseCase flow closed()" }

            }
        }
    }
}
