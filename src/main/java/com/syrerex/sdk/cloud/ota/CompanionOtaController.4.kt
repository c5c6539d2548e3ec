package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.toOtaErrorReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import m60.z1_2
import p60.f_2
import p60.o0_2
import p60.z_2
import x60.a_2

internal class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val capabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: OtaApplier,
) {
    private val events: z_2<Event>
    private val statusFlow: f_2<OtaStatus?>
    private val status: o0_2<OtaStatus?>
    private val mutex: a_2
    private var progress: OtaApplier.Progress? = null
    private var startRequest: OtaJobRequest.Start? = null
    private var job: z1_2? = null
    private var otaType: OtaStatus.Type? = null

    private suspend fun initiateWifiOta(availableUpdates: Deferred<Result<List<*>>>): WifiOtaResult {
        // Set before any early return, so the Wi-Fi type is recorded even when the appliance is
        // already up to date.
        otaType = OtaStatus.Type.WIFI

        val description = "[${pairing.id}] [Wi-Fi OTA]"

        val updates = availableUpdates.await().getOrNull()
        // Only an explicit empty list short-circuits. A failed fetch (null) still goes on to ask
        // the appliance.
        if (updates != null && updates.isEmpty()) {
            logger.i { "$description OTA server returned no updates, Wi-Fi OTA request will likely reach the same result" }
            return WifiOtaResult.UpToDate
        }

        // A failed fetch counts as "no updates known", so NONE_AVAILABLE then resolves to UpToDate
        // rather than an error.
        val updatesAvailable = !updates.isNullOrEmpty()

        // Starts as a non-started result so the loop runs at least once. After five failed
        // attempts, the last attempt's result is returned.
        var wifiOtaResult: WifiOtaResult = WifiOtaResult.Error(null)
        logger.i { "$description Starting Wi-Fi OTA ..." }

        val maxWifiOtaAttempts = 5
        var attemptNumber = 0

        // Ask the appliance to start the Wi-Fi OTA and check its status until it has started or the attempts run out
        while (!wifiOtaResult.isStarted && attemptNumber < maxWifiOtaAttempts) {
            val attemptLogMessage = "$description [Attempt ${attemptNumber + 1}]"

            val initiateWifiOtaCommandResult = messageRepository.initiateWifiOta(attemptLogMessage)

            if (initiateWifiOtaCommandResult) {
                // Gives the appliance 3 s to act on the request before its status is read.
                delay(3000)
            } else {
                logger.w { "$attemptLogMessage Unable to send Wi-Fi OTA request to appliance" }
            }

            // Status is queried even if sending failed, since the appliance may already be running
            // an OTA.
            val applianceStatusUpdate = messageRepository.queryApplianceStatus().getOrNull()

            // otaUpdateStatus takes precedence; otaStatus is only the fallback.
            val otaStatus = applianceStatusUpdate?.otaUpdateStatus ?: applianceStatusUpdate?.otaStatus

            logger.i { "$attemptLogMessage Appliance Wi-Fi OTA status: $otaStatus" }

            wifiOtaResult =
                when (otaStatus) {
                    ApplianceController.OtaUpdateStatus.WIFI_UPDATE_AVAILABLE,
                    ApplianceController.OtaUpdateStatus.OTA_UPDATE_FILE_SERVER_CONNECT,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_SETUP_DATA,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_FILE_SYSTEM,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_APPLIANCE_IMAGE,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOAD_COMPLETE,
                    ApplianceController.OtaUpdateStatus.OTA_STARTING_AUTOMATIC_UPDATE,
                    -> WifiOtaResult.Started(applianceStatusUpdate)

                    // The server reporting updates while the appliance reports none is treated as
                    // a failed start and retried.
                    ApplianceController.OtaUpdateStatus.NONE_AVAILABLE ->
                        if (updatesAvailable) {
                            logger.w { "$attemptLogMessage Updates are available, but appliance has not yet initiated Wi-Fi OTA" }
                            WifiOtaResult.Error(OtaStatus.Error.Reason.APPLIANCE_DID_NOT_INITIATE_WIFI_OTA)
                        } else {
                            WifiOtaResult.UpToDate
                        }

                    else -> WifiOtaResult.Error(otaStatus?.toOtaErrorReason())
                }

            if (!wifiOtaResult.isStarted) attemptNumber++
        }

        if (wifiOtaResult.isStarted) {
            logger.i { "$description Appliance successfully started Wi-Fi OTA" }
        } else {
            logger.w { "$description Appliance did not start Wi-Fi OTA" }
        }

        return wifiOtaResult
    }

    /**
     * Appliances with versioning support are never Wi-Fi-only. The 10 s timeout covers both
     * fetches and becomes a failure result.
     */
    private suspend fun isApplianceWifiOtaOnly(): Result<Boolean> = withTimeoutOrNull(10000L) {
        Result.success(if (capabilities.fetchVersioning()) false else capabilities.fetchAvailableUpdates())
    } ?: Result.failure(IllegalStateException("Timeout waiting for appliance capabilities to determine Wi-Fi only OTA support"))

    private suspend fun isBleOtaSupported(): Result<Boolean> = withTimeoutOrNull(10000L) {
        Result.success(capabilities.fetchVersioning())
    } ?: Result.failure(IllegalStateException("Timeout waiting for appliance capabilities to determine BLE OTA support"))

    companion object {
        private val logger = logging()
    }
}
