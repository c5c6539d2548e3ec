package com.syrerex.sdk.cloud

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceController.ApplianceCapabilities
import com.syrerex.ApplianceController.ApplianceCookStatus
import com.syrerex.ApplianceController.ApplianceErrorType
import com.syrerex.ApplianceController.ApplianceStatus
import com.syrerex.ApplianceController.CookingAlert
import com.syrerex.ApplianceController.CookingPrompt
import com.syrerex.ApplianceController.SoftwareUpdateStatus
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.DiscoveredAppliance
import com.syrerex.OtaStatus
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.OtaCompleted
import com.syrerex.analytics.OtaFailed
import com.syrerex.analytics.OtaStarted
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.PendingPairing
import com.syrerex.model.SdkNotification
import com.syrerex.notifications.JuneNotification
import com.syrerex.sdk.cloud.util.describeApplianceStatus
import com.syrerex.sdk.cloud.util.hasApplianceChanges
import com.syrerex.util.ThrottledCaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class ApplianceRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    private val controller: ApplianceController,
    internal val applianceId: String,
) : ApplianceRepository {

    /**
     * Set on the first Applying status and never reset here, so each repository instance sends at
     * most one OtaStarted.
     */
    private var otaStartedReported = false

    /**
     * Reads "unknown" until the analytics repository emits a model, so early OTA events report
     * "unknown".
     */
    private val applianceModel = analyticsApplianceRepository
        .observeApplianceModel(applianceId)
        .stateIn(coroutineScope, SharingStarted.Eagerly, "unknown")

    /**
     * Seeded from the controller's current state so subscribers get a value before the first
     * callback arrives.
     */
    private val cookStatusFlow = MutableStateFlow(controller.cookStatus)
    private val capabilitiesFlow = MutableStateFlow(controller.capabilities)
    private val statusFlow = MutableStateFlow(controller.status)
    private val statusDetailsFlow = MutableStateFlow(controller.statusDetails)
    private val cookProgramsFlow = MutableStateFlow(controller.cookSessions)
    private val cookProgramsInstallStatusFlow = MutableStateFlow<OtaStatus?>(null)
    private val cookTargetsFlow = MutableStateFlow(controller.supportedTargets)
    private val cookingPromptChannel = MutableSharedFlow<CookingPrompt>()
    private val cookingAlertChannel = MutableSharedFlow<CookingAlert>()
    /**
     * replay = 1 lets a subscriber that arrives late still receive the latest notification.
     */
    private val cookingNotificationChannel = MutableSharedFlow<JuneNotification>(replay = 1)
    private val errorChannel = MutableSharedFlow<ApplianceErrorType>()
    private val applianceDiscoveredChannel = MutableStateFlow<DiscoveredAppliance?>(null)
    private val otaStatusFlow = MutableStateFlow(controller.otaStatus)
    private val softwareUpdateStatusFlow = MutableStateFlow(SoftwareUpdateStatus.NONE_AVAILABLE)
    private val pendingPairingFlow = MutableStateFlow<PendingPairing>(PendingPairing.None)


    private val callback = object : ApplianceController.Callback {
        // All three throttlers use the same 30 * 1000 window, and each one limits only logging,
        // never the state updates.
        private val applianceStatusDetailsThrottler = ThrottledCaller(30 * 1000L)
        private val cookStatusLogThrottler = ThrottledCaller(30 * 1000L)
        private val otaStatusLogThrottler = ThrottledCaller(30 * 1000L)

        override fun onApplianceDiscovered(discoveredAppliance: DiscoveredAppliance) {
            logger.i { "[$applianceId] pairingRequired: $discoveredAppliance" }
            applianceDiscoveredChannel.value = discoveredAppliance
        }

        override fun onPairingRequested(pendingPairing: PendingPairing) {
            logger.i { "[$applianceId] onPairingRequested: $pendingPairing" }
            pendingPairingFlow.value = pendingPairing
        }

        override fun onCookStatus(
            applianceController: ApplianceController,
            applianceCookStatus: ApplianceCookStatus
        ) {
            // The previous value must be read here, before it is overwritten below.
            val hasApplianceChanges =
                applianceCookStatus.hasApplianceChanges(cookStatusFlow.value)
            // unchanged statuses are only logged when the throttler lets them through
            if (hasApplianceChanges || cookStatusLogThrottler.tryAcquire())
                logger.i { "[$applianceId] cookingStatusChanged: ${applianceCookStatus.describeApplianceStatus()}" }
            cookStatusFlow.value = applianceCookStatus
        }

        override fun onCookingPrompt(
            applianceController: ApplianceController,
            cookingPrompt: CookingPrompt
        ) {
            logger.i { "[$applianceId] cookingPromptReceived: $cookingPrompt" }
            cookingPromptChannel.tryEmit(cookingPrompt)
        }

        override fun onCookingAlert(
            applianceController: ApplianceController,
            cookingAlert: CookingAlert
        ) {
            logger.i { "[$applianceId] cookingAlertReceived: $cookingAlert" }
            cookingAlertChannel.tryEmit(cookingAlert)
        }

        override fun onSdkNotification(
            applianceController: ApplianceController,
            sdkNotification: SdkNotification
        ) {
            logger.i { "[$applianceId] cookingNotificationReceived: $sdkNotification" }
            val notification = sdkNotification.notification
            // Notifications without a payload are not forwarded.
            if (notification != null) {
                cookingNotificationChannel.tryEmit(notification)
            }
        }

        override fun onStateChanged(applianceController: ApplianceController) {
            val currentState = applianceController.status
            if (statusFlow.value != currentState) {
                // Only connection-state changes are logged at info; any other field change is
                // logged at debug.
                val statusIsDifferent =
                    statusFlow.value.connectionState != currentState.connectionState ||
                        statusFlow.value.bleConnectionState != currentState.bleConnectionState ||
                        statusFlow.value.wifiConnectionState != currentState.wifiConnectionState

                when (statusIsDifferent) {
                    true -> logger.i { "[$applianceId] applianceStatusChanged: $currentState" }
                    false -> logger.d { "[$applianceId] applianceStatusChanged: $currentState" }
                }
            }
            statusFlow.value = currentState
        }

        override fun onApplianceStatusDetails(
            applianceController: ApplianceController,
            applianceStatusDetails: ApplianceStatusDetails,
            applianceId: String
        ) {
            applianceStatusDetailsThrottler.runIfAllowed {
                logger.i { "[$applianceId] applianceStatusDetailsChanged: $applianceStatusDetails" }
            }
            // On a MutableStateFlow, tryEmit always succeeds and only sets the value.
            statusDetailsFlow.tryEmit(applianceStatusDetails)
        }

        override fun onCapabilities(
            applianceController: ApplianceController,
            applianceCapabilities: ApplianceCapabilities
        ) {
            logger.i { "[$applianceId] applianceCapabilitiesChanged: $applianceCapabilities" }
            capabilitiesFlow.value = applianceCapabilities
        }

        override fun onTargetsChanged(
            applianceController: ApplianceController,
            supportedTargets: Set<Int>
        ) {
            logger.i { "[$applianceId] cookTargetsChanged: $supportedTargets" }
            cookTargetsFlow.value = supportedTargets
        }

        override fun onError(errorType: ApplianceErrorType) {
            logger.i { "[$applianceId] onError: $errorType" }
            errorChannel.tryEmit(errorType)
        }

        override fun onOtaStatus(otaStatus: OtaStatus) {
            val isSameClass = otaStatus::class == otaStatusFlow.value::class
            // Logs at info when the status moves to a different OtaStatus subtype or the throttler
            // allows it; repeats of the same subtype inside the window go to debug.
            if (isSameClass && !otaStatusLogThrottler.tryAcquire()) {
                logger.d { "[$applianceId] otaStatusChanged: $otaStatus" }
            } else {
                logger.i { "[$applianceId] otaStatusChanged: $otaStatus" }
            }
            // The flow is updated before analytics are sent, so observers see the new status even
            // if sending fails.
            otaStatusFlow.value = otaStatus
            handleOtaStatus(otaStatus)
        }

        override fun onSoftwareUpdateStatus(
            softwareUpdateStatus: SoftwareUpdateStatus,
            progress: Float
        ) {
            logger.i { "[$applianceId] onSoftwareUpdating($softwareUpdateStatus, $progress)" }
            softwareUpdateStatusFlow.value = softwareUpdateStatus
        }

    }

    /**
     * Property initializers run in order, so every flow the callback writes, plus
     * otaStartedReported and applianceModel, exists before the callback is attached.
     */
    init {
        logger.d {"[$applianceId] in Appliance Repository, ${controller.otaStatus}"}
        // The callback is attached before connect() so that events raised while connecting already
        // reach the flows above.
        controller.setCallback(callback)
        controller.startup()
    }

    private val probeTemps = observeStatusDetails().map { it?.probeTemperatures() }.distinctUntilChanged()
    private val bleStatus = observeStatus().map { it.bleConnectionState }.distinctUntilChanged()
    private val wifiConnectionState = observeStatus().map { it.wifiConnectionState }.distinctUntilChanged()
    /**
     * The StateFlow already drops equal status details; distinctUntilChanged also drops updates
     * that leave this field unchanged.
     */
    private val targetTemps = statusDetailsFlow.map { it?.probeTargets() }.distinctUntilChanged()
    private val cookSessions = cookStatusFlow.map { it?.cookSessions }.distinctUntilChanged()
    private val cookingPrompt = cookStatusFlow.map { it?.cookState?.cookingPrompt }.distinctUntilChanged()
    /**
     * Sorted by the string form of the name value, so the order is lexical: "10" comes before "9".
     */
    private val cookPrograms = cookProgramsFlow.map { programs ->
        programs.sortedBy { it.name.value.toString() }
    }
    private val cookProgramName = statusDetailsFlow.map { it?.cookProgramName() }.distinctUntilChanged()
    private val cookStartTime = statusDetailsFlow.map { it?.startTime }.distinctUntilChanged()
    private val cookTime = statusDetailsFlow.map { it?.cookTimeSeconds() }.distinctUntilChanged()
    private val cookProgramImageUrl = statusDetailsFlow.map { it?.imgUrl() }.distinctUntilChanged()
    /**
     * Re-emits the current program list each time the status details change, not when
     * cookProgramsFlow itself changes.
     */
    private val cookProgramsComplete = statusDetailsFlow.map { cookProgramsFlow.value }
    /**
     * Same as above: it is emitted only when the status details change.
     */
    private val cookProgramsInstallStatus = statusDetailsFlow.map { cookProgramsInstallStatusFlow.value }
    /**
     * There is no distinctUntilChanged here, so an equal value is emitted again whenever another
     * field of the status details changes.
     */
    private val wifiStatus = statusDetailsFlow.map { it?.wifiStatus }
    private val capabilityChanges = statusDetailsFlow.map { it?.capabilityChanges }
    private val probeTemperatures = statusDetailsFlow
        .map { details -> details?.probeTemps?.map { probe -> probe.value } }
        .distinctUntilChanged()
    private val cookSessionId = statusDetailsFlow.map { it?.cookSessionId }
    private val remainingTime = statusDetailsFlow.map { it?.remainingTimeSeconds }.distinctUntilChanged()
    private val errorCodes = statusDetailsFlow.map { it?.errorCodes }
    private val batteryLevel = statusDetailsFlow.map { it?.batteryLevel }.distinctUntilChanged()
    private val lidState = statusDetailsFlow.map { it?.lidState }.distinctUntilChanged()
    private val cookStepIndex = statusDetailsFlow.map { it?.cookStepIndex }
    /**
     * Null versions are dropped, so subscribers keep the last known version.
     */
    private val softwareVersion = statusDetailsFlow.mapNotNull { it?.softwareVersion }.distinctUntilChanged()
    private val fuelLevel = statusDetailsFlow.map { it?.fuelLevel }.distinctUntilChanged()
    /**
     * Equal capability objects are already dropped by the StateFlow, but an unchanged flag is
     * emitted again when other capabilities change.
     */
    private val wifiSupported = capabilitiesFlow.map { it?.supportsWifi }
    private val pendingPairing = pendingPairingFlow.filterNotNull().distinctUntilChanged()
    private val cookState = statusDetailsFlow.map { it?.cookState }.distinctUntilChanged()
    private val serialNumber = statusDetailsFlow.map { it?.serialNumber }.distinctUntilChanged()

    private fun handleOtaStatus(otaStatus: OtaStatus) {
        // A missing pairing falls back to "unknown" instead of failing.
        val applianceName = ApplianceRepositories.findPairing(applianceId)?.resolvedName ?: "unknown"
        val analyticsPayload: AnalyticsPayload? = when (otaStatus) {
            is OtaStatus.Applying -> {
                // Treats overallProgress as a fraction and truncates toward zero, so 0.425 gives
                // 42 and 0.999 gives 99.
                val percentage = (otaStatus.overallProgress * 100).toInt()
                if(!otaStartedReported){
                    otaStartedReported = true
                    OtaStarted(
                        otaStatus.type == OtaStatus.Type.WIFI,
                        otaStatus.fromVersion,
                        otaStatus.fromVersion, 
                        otaStatus.toVersion,
                        otaStatus.toVersion,
                        applianceName,
                        applianceModel.value,
                        percentage
                    )
                } else{
                    null
                }
            }
            is OtaStatus.AwaitingRestart -> {
                OtaCompleted(otaStatus.type == OtaStatus.Type.WIFI, otaStatus.toVersion, applianceName, applianceModel.value)
            }
            is OtaStatus.Error -> {
                // The code is the enum ordinal, so reordering the reason enum changes the reported
                // codes.
                val errorCode = otaStatus.reason.ordinal.toString()
                val reasonString = otaStatus.reason.name
                val fromBle = controller.statusDetails?.softwareVersion ?: "unknown"
                val fromWifi = controller.statusDetails?.softwareVersion ?: "unknown"
                val toBle = "unknown"
                val toWifi = "unknown"
                OtaFailed(reasonString, errorCode, false, fromBle, fromWifi, toBle, toWifi, applianceName, applianceModel.value)
            }
            // The when has no else branch, so adding an OtaStatus subtype fails to compile until
            // it is handled here.
            OtaStatus.CheckingForUpdates,
            is OtaStatus.Downloading,
            is OtaStatus.Restarting,
            is OtaStatus.Staged,
            OtaStatus.Unknown,
            OtaStatus.UpToDate,
            is OtaStatus.UpdateAvailable -> null
        }
        analyticsPayload?.let {
            sendAnalyticsUseCase.send(it)
        }
    }

    /**
     * Exposes the mutable flow under a read-only type; only the callback writes to it.
     */
    override fun observeCookStatus(): StateFlow<ApplianceCookStatus?> = cookStatusFlow
    override fun observeCapabilities(): Flow<ApplianceCapabilities?> = capabilitiesFlow
    override fun observeStatus(): Flow<ApplianceStatus> = statusFlow
    override fun observeStatusDetails(): Flow<ApplianceStatusDetails?> = statusDetailsFlow
    override fun observePairingRequired(): Flow<DiscoveredAppliance?> = applianceDiscoveredChannel
    override fun observeCookTargets(): Flow<Set<Int>> = cookTargetsFlow

    override fun observeProbeTemps(): Flow<List<Int?>?> = probeTemps

    override fun observeTargetTemps(): Flow<List<Int?>?> = targetTemps

    override fun observeCookPrograms() = cookSessions


    override fun observeCookingPrompt(): Flow<CookingPrompt?> = cookingPrompt

    override fun observeCookingNotifications(): Flow<JuneNotification> = cookingNotificationChannel


    override fun observeCookProgramName(): Flow<String?> = cookProgramName

    override fun observeCookStartTime(): Flow<Long?> = cookStartTime

    override fun observeCookTime(): Flow<Int?> = cookTime

    override fun observeCookProgramImageUrl(): Flow<String?> = cookProgramImageUrl

    override fun observeWifiStatus() = wifiStatus

    override fun observeCookProgramsComplete() = cookProgramsComplete

    /**
     * The source is set only from statusDetailsFlow changes; see cookProgramsInstallStatus.
     */
    override fun observeCookProgramsInstallStatus(): Flow<OtaStatus?> {
        return cookProgramsInstallStatus
    }

    override fun observeOtaStatuses(): StateFlow<OtaStatus> {
        return otaStatusFlow
    }

    override fun getController(): ApplianceController {
        return controller
    }

    override fun observeBleStatus() = bleStatus

    override fun observeWifiConnectionState() = wifiConnectionState


    override fun observeCapabilityChanges() = capabilityChanges

    override fun observePendingPairing() = pendingPairing

    override fun getApplianceId(): String {
        return applianceId
    }
    override fun observeProbeTemperatures() = probeTemperatures

    override fun observeCookSessionId() = cookSessionId

    override fun observeRemainingTime() = remainingTime

    override fun observeErrorCodes() = errorCodes

    override fun observeBatteryLevel() = batteryLevel

    override fun observeLidState() = lidState

    override fun observeCookStepIndex() = cookStepIndex

    override fun observeSoftwareVersion() = softwareVersion

    override fun observeFuelLevel() = fuelLevel

    override fun observeWifiSupported() = wifiSupported

    override fun observeCookState() = cookState

    override fun observeSerialNumber() = serialNumber

    // built anew on every read
    override val wiredProbeCount: Flow<Int>
        get() = capabilitiesFlow.mapNotNull { it?.wiredProbeCount }.distinctUntilChanged()

    override fun toString() = "ApplianceRepositoryImpl(applianceId='$applianceId', controller=$controller)"

    companion object {
        internal val logger = logging("ApplianceRepository")
    }
}
