package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.OtaStatus
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.awaitOrNull
import com.syrerex.version.JoslSemanticVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val capabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
) {
    private val otaApplier: OtaApplier = OtaApplier(
        scope = scope,
        pairing = pairing,
        messageRepository = messageRepository,
    )
    /**
     * Replay of 1 hands the latest event to late subscribers.
     */
    private val events = MutableSharedFlow<Event>(replay = 1, extraBufferCapacity = 100)
    private val eventFlow: Flow<Event> = events.asSharedFlow()

    private var startRequest: OtaJobRequest.Start? = null
    private var progress: OtaApplier.Progress? = null
    private var otaType: OtaStatus.Type? = null

    /**
     * Upstream is collected only while subscribed, and reads NotStarted until the first combined
     * value arrives.
     */
    private val statusFlow = combine(
        otaManager.observeJobStatus(pairing.id),
        otaApplier.progress,
        ::toOtaStatus,
    ).stateIn(scope, SharingStarted.WhileSubscribed(), OtaStatus.NotStarted)

    private val mutex = Mutex()

    private suspend fun isJourneyOOB(deferredVersioning: Deferred<Event.Versioning?>): Boolean {
        val isJourney = pairing.model == ApplianceModel.JOURNEY
        val version = deferredVersioning.awaitOrNull()
            ?.getOrNull()
            ?.softwareVersion
            ?.let { JoslSemanticVersion.parse(it) } ?: return false

        val minJourneyVersion = JoslSemanticVersion.parse("2.2") ?: return false

        // True only for Journey below 2.2, e.g. "2.1" gives true and "2.2" gives false. A missing
        // or unparsable version gives false.
        return isJourney && version < minJourneyVersion
    }

    private suspend fun isWifiOtaSupported(): Result<Unit?> {
        // A timeout after 10 s becomes a failure. A null from the fetch still counts as success.
        return withTimeoutOrNull(10000) {
            Result.success(capabilities.fetchAvailableUpdates())
        } ?: Result.failure(IllegalStateException("Timeout waiting for appliance capabilities to determine Wi-Fi OTA support"))
    }

    private suspend fun queryApplianceStatusForCloudConnectivity(): Result<IncomingApplianceStatusResponseMessage?> {
        val logTag = "[${pairing.id}] [Cloud Connectivity]"

        var attempt = 0
        var willRetry = true
        var result: IncomingApplianceStatusResponseMessage?
        // Keep polling while Wi-Fi is configured and coming up but the cloud connection is not established yet
        do {
            val attemptLogTag = "$logTag [Attempt ${attempt + 1}]"
            logger.info { "$attemptLogTag Querying Appliance Status Details ..." }
            result = messageRepository.queryApplianceStatus().getOrNull()
            willRetry = result?.let { response ->
                val wifiConfigured = !response.displayName.isNullOrEmpty()
                val cloudConnectionStatus = response.cloudStatus
                logger.info {
                    "$attemptLogTag Cloud Connection: $cloudConnectionStatus, Wi-Fi Configured: $wifiConfigured, Wi-Fi Connection: ${response.wifiStatus}, Wi-Fi OTA Enabled: ${response.isActive}"
                }

                when {
                    // Stop polling when cloud status is unknown, already connected, or no Wi-Fi
                    // name is set, since waiting cannot change the outcome.
                    cloudConnectionStatus == null -> false
                    cloudConnectionStatus == ApplianceController.CloudConnectionStatus.CONNECTED -> false
                    !wifiConfigured -> false
                    else -> when (response.wifiStatus) {
                        // Retry only while Wi-Fi is up or still coming up; other Wi-Fi states end
                        // polling.
                        ApplianceController.WifiConnectionStatus.CONNECTED,
                        ApplianceController.WifiConnectionStatus.CONNECTING,
                        ApplianceController.WifiConnectionStatus.IDLE_NOT_CONNECTED -> true

                        else -> false
                    }
                }
            } ?: run {
                logger.warn { "$attemptLogTag No Appliance Status Details response" }
                // A missing reply keeps the previous decision, which is always true inside the
                // loop, so a lost response is retried like a pending connection.
                willRetry
            }

            // The counter only advances when another try is due, so there are at most 5 queries
            // and 4 waits of 5 s, about 20 s in all, before giving up.
            if (willRetry && ++attempt < 5) {
                logger.info { "$attemptLogTag Waiting a few moments for appliance to establish cloud connection" }
                delay(5000)
            }
        } while (willRetry && attempt < 5)

        // The last response is returned even if the cloud never connected; failure means only that
        // the final attempt got no reply.
        return result?.let { Result.success(result) } ?: Result.failure(IllegalStateException("Appliance never responded"))
    }

    companion object {
        internal val logger: KmLog = logging()
    }
}
