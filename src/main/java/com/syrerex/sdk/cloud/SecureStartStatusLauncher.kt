/*
 * Starts the secure-start background tasks as child coroutines of the given scope, choosing them
 * by whether the start came over BLE.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SecureStartStatusLauncher(
    private val fromBle: Boolean,
    private val controller: SiLabsApplianceController,
    private val tag: String,
) {

    suspend fun run(scope: CoroutineScope) {
        // Capabilities are fetched on every non-BLE start, but on a BLE start only while none are
        // known yet.
        if (!fromBle || controller.capabilities == null) {
            scope.launch {
                FetchCapabilitiesTask(controller).run()
            }
        }

        if (fromBle) {
            SiLabsApplianceController.log.debug { "$tag BLE OTA is underway, not fetching statuses" }
        } else {
            SiLabsApplianceController.log.debug { "$tag Fetching statuses ..." }
            // The status fetch, poller and clock watcher run concurrently, and run returns right
            // after launching them.
            scope.launch {
                FetchSessionStatusTask(controller).run()
            }
            scope.launch {
                StartStatusPollerTask(controller).run()
            }
            scope.launch {
                ClockChangeCancelTask(controller).run()
            }
        }
    }
}
