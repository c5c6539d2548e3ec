/*
 * Turns events from the companion OTA controller into state on the SiLabs appliance controller.
 * Each event is handled as it arrives, one at a time. Starting records the start time. Status
 * publishes the new status and switches secureSessionActive on or off. Ended clears the job
 * request once the stored status is no longer in progress. Versioning hands the data to
 * SiLabsVersioningUpdate.
 */
package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import com.syrerex.isSettled
import com.syrerex.sdk.cloud.ota.CompanionOtaController
import com.syrerex.sdk.cloud.ota.CompanionOtaController.Event
import com.syrerex.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SiLabsOtaEventCollector(
    private val controller: SiLabsApplianceController,
) : FlowCollector<CompanionOtaController.Event> {
    override suspend fun emit(value: CompanionOtaController.Event) {
        when (value) {
            is Event.Starting -> controller.elapsedTime = controller.clock2.now()
            is Event.Scheduled -> Unit
            is Event.Status -> {
                controller.otaStatus.value = value.status
                // A Staged status raises secureSessionActive. It then launches a job in scope2
                // that lowers the flag again after 15000 ms, and that job is handed to
                // replaceStatusPollerJob.
                if (value.status is OtaStatus.Staged) {
                    controller.secureSessionActive.value = true
                    controller.replaceStatusPollerJob(
                        controller.scope2.launch {
                            SiLabsSilentModeReset(controller).invoke(this)
                        },
                    )
                } else if (value.status.isSettled()) {
                    SiLabsApplianceController.logger2.warn {
                        "[${controller.getApplianceId()}] setting silentModeForBleOTA false since we received terminal OTA state: ${value.status}"
                    }
                    controller.secureSessionActive.value = false
                    controller.replaceStatusPollerJob(null)
                }
            }

            is Event.Message -> Unit
            is Event.Ended -> {
                // This reads the status stored on the controller, not anything carried by the
                // Ended event.
                when (val status = controller.getOtaStatus()) {
                    // These in-progress statuses keep the current job request, so an Ended event
                    // during, for example, Downloading changes nothing.
                    OtaStatus.Unknown, OtaStatus.CheckingForUpdates, is OtaStatus.Downloading,
                    is OtaStatus.Staged, is OtaStatus.Applying,
                    -> Unit

                    // Every remaining status counts as finished and resets the request to Idle.
                    OtaStatus.UpToDate, is OtaStatus.UpdateAvailable, is OtaStatus.AwaitingRestart,
                    is OtaStatus.Restarting, is OtaStatus.Error,
                    -> {
                        // Signal that the current OTA job may be considered completed.
                        SiLabsApplianceController.logger2.debug {
                            "[${controller.getApplianceId()}] Clearing OTA job request, current job ended with status: $status"
                        }
                        controller.otaJobRequest.value = OtaJobRequest.Idle
                    }
                }
            }

            is Event.Versioning ->
                withContext(
                    controller.getDispatcherProvider().io(),
                ) {
                    // The update runs on the io dispatcher, and emit suspends until it returns, so
                    // later events wait for it.
                    SiLabsVersioningUpdate(controller, value)()
                }
        }
    }
}
