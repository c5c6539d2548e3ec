/*
 * Wraps one ApplianceController, identified by applianceId, as a reactive repository. Construction
 * registers a callback on the controller and then starts it. Each callback event is logged and
 * written into a MutableStateFlow or MutableSharedFlow held by the class. The observe methods
 * return those flows directly or as map chains over them, most with distinctUntilChanged, so
 * collectors see cook status, capabilities, connection status, status details and OTA progress.
 * OTA status changes also drive analytics: handleOtaStatus turns Applying, AwaitingRestart and
 * Error into OtaStarted, OtaCompleted and OtaFailed payloads sent through SendAnalyticsUseCase.
 */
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
import com.syrerex.model.CookMode
import com.syrerex.model.CookTarget
import com.syrerex.model.PendingPairing
import com.syrerex.model.SdkNotification
import com.syrerex.model.TemperatureUnit
import com.syrerex.notifications.JuneNotification
import com.syrerex.sdk.cloud.util.describeApplianceStatus
import com.syrerex.sdk.cloud.util.hasApplianceChanges
import com.syrerex.util.ThrottledCaller
import com.syrerex.util.toApplianceConnectivity
import com.syrerex.util.toApplianceSensor
import com.syrerex.util.toCloudConnStatus
import com.syrerex.util.toFuelPercent
import com.syrerex.util.toWifiConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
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
import java.time.Duration

/**
 * Creating an instance has side effects: the init block attaches the callback to the controller
 * and calls startup, so each instance begins receiving controller events at once.
 */
internal class ApplianceRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    override val controller: ApplianceController,
    override val applianceId: String,
) : ApplianceRepository {

    /**
     * Set on the first Applying status and reset when the update completes or fails, so each update
     * sends at most one OtaStarted.
     */
    private var otaStartedReported = false

    /**
     * Started eagerly with "unknown" as the first value, so OTA analytics sent before the model
     * arrives report "unknown" as the model.
     */
    private val applianceModel = analyticsApplianceRepository
        .observeApplianceModel(applianceId)
        .stateIn(coroutineScope, SharingStarted.Eagerly, "unknown")

    /**
     * Every state holder is seeded from the controller's current snapshot, so a collector gets a
     * value immediately instead of waiting for the first callback.
     */
    private val cookStatusFlow = MutableStateFlow(controller.cookStatus)
    private val capabilitiesFlow = MutableStateFlow(controller.capabilities)
    private val statusFlow = MutableStateFlow(controller.status)
    private val statusDetailsFlow = MutableStateFlow(controller.statusDetails)
    private val cookProgramsFlow = MutableStateFlow(controller.cookSessions)
    private val cookProgramsInstallStatusFlow = MutableStateFlow<OtaStatus?>(null)
    private val cookTargetsFlow = MutableStateFlow(controller.supportedTargets)
    /**
     * With an unlimited extra buffer, tryEmit never fails for prompts, alerts or errors. Having no
     * replay, these flows deliver only events that arrive after a collector subscribes.
     */
    private val cookingPromptChannel = MutableSharedFlow<CookingPrompt>(extraBufferCapacity = Channel.UNLIMITED)
    private val cookingAlertChannel = MutableSharedFlow<CookingAlert>(extraBufferCapacity = Channel.UNLIMITED)
    /**
     * replay = 1 keeps the latest notification, so a collector that subscribes later still
     * receives it.
     */
    private val cookingNotificationChannel = MutableSharedFlow<JuneNotification>(replay = 1)
    private val errorChannel = MutableSharedFlow<ApplianceErrorType>(extraBufferCapacity = Channel.UNLIMITED)
    /**
     * Holds only the most recent discovery. Null until onApplianceDiscovered fires.
     */
    private val applianceDiscoveredChannel = MutableStateFlow<DiscoveredAppliance?>(null)
    private val otaStatusFlow = MutableStateFlow(controller.otaStatus)
    private val softwareUpdateStatusFlow = MutableStateFlow(SoftwareUpdateStatus.NONE_AVAILABLE)
    private val pendingPairingFlow = MutableStateFlow<PendingPairing>(PendingPairing.None)


    /**
     * Every handler writes to the fields declared above, and the init block registers this object.
     * These fields are declared before init, so they are set up before startup can fire events.
     */
    private val callback = object : ApplianceController.Callback {
        // Each log kind has its own throttler, so frequent cook-status logs do not use up the
        // allowance for OTA or status-details logs.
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
            // Compared against the previous value before it is overwritten two lines later.
            // Swapping the order would make every status look unchanged.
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
            if (notification != null) {
                cookingNotificationChannel.tryEmit(notification)
            }
        }

        // Reads the status from the controller instead of taking it as an argument. Equal statuses
        // log nothing. A status that differs only outside connection, BLE or Wi-Fi state logs at
        // debug, and a change in any of those three logs at info.
        override fun onStateChanged(applianceController: ApplianceController) {
            val currentState = applianceController.status
            if (statusFlow.value != currentState) {
                val statusIsDifferent =
                    statusFlow.value.connectionState != currentState.connectionState ||
                        statusFlow.value.bleConnectionState != currentState.bleConnectionState ||
                        statusFlow.value.wifiConnectionState != currentState.wifiConnectionState

                when (statusIsDifferent) {
                    true -> logger.i { "[$applianceId] applianceStatusChanged: $currentState" }
                    false -> logger.d { "[$applianceId] applianceStatusChanged: $currentState" }
                }
            }
            // Assigning an equal value to a StateFlow emits nothing, so collectors are not
            // notified when the status is unchanged.
            statusFlow.value = currentState
        }

        // The applianceId parameter shadows the class property, so the log prefix uses the id
        // passed in by the controller.
        override fun onApplianceStatusDetails(
            applianceController: ApplianceController,
            applianceStatusDetails: ApplianceStatusDetails,
            applianceId: String
        ) {
            applianceStatusDetailsThrottler.runIfAllowed {
                logger.i { "[$applianceId] applianceStatusDetailsChanged: $applianceStatusDetails" }
            }
            // tryEmit on a MutableStateFlow always succeeds and just sets the value, dropping it
            // if equal to the current one.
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
            supportedTargets: Set<CookTarget>
        ) {
            logger.i { "[$applianceId] cookTargetsChanged: $supportedTargets" }
            cookTargetsFlow.value = supportedTargets
        }

        override fun onError(errorType: ApplianceErrorType) {
            logger.i { "[$applianceId] onError: $errorType" }
            errorChannel.tryEmit(errorType)
        }

        // Changes within one status class, such as a Downloading followed by another Downloading
        // with new progress, log at debug unless the throttler allows one through. A change of
        // class, such as Downloading to Applying, always logs at info. Because of short-circuit
        // evaluation, the throttler is consulted only for same-class updates.
        override fun onOtaStatus(otaStatus: OtaStatus) {
            val isSameClass = otaStatus::class == otaStatusFlow.value::class
            if (isSameClass && !otaStatusLogThrottler.tryAcquire()) {
                logger.d { "[$applianceId] otaStatusChanged: $otaStatus" }
            } else {
                logger.i { "[$applianceId] otaStatusChanged: $otaStatus" }
            }
            otaStatusFlow.value = otaStatus
            // Runs after the flow is updated, so analytics are sent only once collectors can
            // already see the new status.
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
     * Runs after every property declared above it and before the derived flows below. Those
     * derived flows are cold map chains that read state only when collected, so events arriving
     * during startup are not lost. setCallback comes before startup, so no early event is missed.
     */
    init {
        logger.d {"[$applianceId] in Appliance Repository, ${controller.otaStatus}"}
        controller.setCallback(callback)
        controller.startup()
    }

    /**
     * Each derived flow re-runs its map on every upstream emission. distinctUntilChanged then
     * passes on only real changes of the extracted field. Chains without it re-emit on every
     * status details update.
     */
    private val cookMode = cookStatusFlow.map { it?.cookStatus?.mode }.distinctUntilChanged()
    private val bleStatus = statusFlow.map { it.bleConnectionState.toApplianceConnectivity() }.distinctUntilChanged()
    private val connectivity = statusFlow.map { it.connectionState.toApplianceConnectivity() }.distinctUntilChanged()
    private val stopCookingCountDown = statusDetailsFlow.map { it?.stopCookingCountDown }.distinctUntilChanged()
    private val intensity = cookStatusFlow.map { it?.cookStatus?.intensity }.distinctUntilChanged()
    private val componentsFirmwareVersions = statusDetailsFlow.map { it?.componentsFirmwareVersions.orEmpty() }.distinctUntilChanged()
    private val displayName = statusDetailsFlow.map { it?.displayName }.distinctUntilChanged()
    private val wifiMacAddress = statusDetailsFlow.map { it?.wifiMacAddress }.distinctUntilChanged()
    private val hardwareVersion = SpecialInlinedMap10(statusDetailsFlow).distinctUntilChanged()
    private val wifiNetworkName = statusDetailsFlow.map { it?.wifiNetworkName }.distinctUntilChanged()
    private val cookProgramsComplete = statusDetailsFlow.map { cookProgramsFlow.value }
    private val cookProgramsInstallStatus = statusDetailsFlow.map { cookProgramsInstallStatusFlow.value }
    private val wifiStatus = statusDetailsFlow.map { it?.wifiConnectionStatus?.toWifiConnectionStatus() }
    private val otaVersionVector = statusDetailsFlow.map { it?.otaVersionVector }
    private val fuelPercent = SpecialInlinedMap14(statusDetailsFlow)
        .distinctUntilChanged()
    private val tankScaleInsertType = statusDetailsFlow.map { it?.tankScaleInsertType }
    private val tankScaleTareWeight = SpecialInlinedMap12(statusDetailsFlow, this).distinctUntilChanged()
    private val hardwareErrors = statusDetailsFlow.map { it?.hardwareErrors }
    private val batteryLevel = statusDetailsFlow.map { it?.batteryLevel }.distinctUntilChanged()
    private val tankScaleFillWeight = SpecialInlinedMap13(statusDetailsFlow, this).distinctUntilChanged()
    private val temperatureUnit = statusDetailsFlow.map { details -> details?.tempUnit?.let { TemperatureUnit.fromCode(it.code) } }
    /**
     * mapNotNull skips null details and null versions, so collectors of this flow receive nothing
     * until a version is reported.
     */
    private val softwareVersion = statusDetailsFlow.mapNotNull { it?.softwareVersion }.distinctUntilChanged()
    private val fuelLevel = statusDetailsFlow.map { it?.fuelLevel?.toFuelPercent() }.distinctUntilChanged()
    /**
     * Equal capability objects are already dropped by the StateFlow, but an unchanged sensor list is
     * emitted again when other capabilities change.
     */
    private val sensors = capabilitiesFlow.map { it?.sensorInterfaces.orEmpty().map { sensor -> sensor.toApplianceSensor() } }
    /**
     * Starts at PendingPairing.None, so collectors see None before any pairing request arrives.
     */
    private val pendingPairing = pendingPairingFlow.filterNotNull().distinctUntilChanged()
    private val cloudConnectionStatus = statusDetailsFlow.map { it?.cloudConnectionStatus?.toCloudConnStatus() }.distinctUntilChanged()
    private val otaUpdateStatus = statusDetailsFlow.map { it?.otaStatus }.distinctUntilChanged()

    /**
     * The when is an expression with no else branch, so every OtaStatus subtype must be listed. A
     * new subtype will not compile until it is handled here.
     */
    private fun handleOtaStatus(otaStatus: OtaStatus) {
        val applianceName = ApplianceRepositories.findPairing(applianceId)?.resolvedName ?: "unknown"
        val analyticsPayload: AnalyticsPayload? = when (otaStatus) {
            is OtaStatus.Applying -> {
                // Progress is a fraction scaled to a whole percentage and truncated, for example
                // 0.42 gives 42 and 0.999 gives 99.
                val percentage = (otaStatus.overallProgress * 100).toInt()
                // Only the first Applying status of an update produces a payload. Later progress
                // updates map to null and send nothing.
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
                // The error code is the enum ordinal as text, so reordering the reason enum
                // changes the codes reported for existing reasons.
                val errorCode = otaStatus.reason.ordinal.toString()
                val reasonString = otaStatus.reason.name
                val fromBle = controller.statusDetails?.softwareVersion ?: "unknown"
                val fromWifi = controller.statusDetails?.softwareVersion ?: "unknown"
                val toBle = "unknown"
                val toWifi = "unknown"
                OtaFailed(reasonString, errorCode, false, fromBle, fromWifi, toBle, toWifi, applianceName, applianceModel.value)
            }
            OtaStatus.CheckingForUpdates,
            is OtaStatus.Downloading,
            is OtaStatus.Restarting,
            is OtaStatus.Staged,
            OtaStatus.Unknown,
            OtaStatus.UpToDate,
            is OtaStatus.UpdateAvailable -> null
        }
        // The reset comes after the payload is built, so the next update's first Applying status
        // sends OtaStarted again.
        if (otaStatus is OtaStatus.AwaitingRestart || otaStatus is OtaStatus.Error) otaStartedReported = false
        // Statuses that map to null send nothing.
        analyticsPayload?.let {
            sendAnalyticsUseCase.send(it)
        }
    }

    /**
     * These members expose the mutable holders through read-only types, so only the callback can
     * change them.
     */
    override val settingsState: StateFlow<ApplianceCookStatus?> = cookStatusFlow
    override fun observeLastSeen(): Flow<ApplianceCapabilities?> = capabilitiesFlow
    override fun observeError(): Flow<ApplianceStatus> = statusFlow
    override fun observeFilter(): Flow<ApplianceStatusDetails?> = statusDetailsFlow
    override fun observeProbe(): Flow<DiscoveredAppliance?> = applianceDiscoveredChannel
    override fun observeLimits(): Flow<Set<CookTarget>> = cookTargetsFlow

    override fun observeName(): Flow<CookMode?> = cookMode

    override fun observeTargetTemperature(): Flow<Duration?> = stopCookingCountDown

    override fun observeVacation() = intensity


    /**
     * No replay, so alerts raised before collection starts are not delivered to that collector.
     */
    override fun observeAlerts(): Flow<CookingAlert?> = cookingAlertChannel

    override fun observeHumidity(): Flow<JuneNotification> = cookingNotificationChannel


    override fun observeHeater(): Flow<String?> = displayName

    override fun observeSchedule(): Flow<String?> = wifiMacAddress

    override fun observeHardwareVersion(): Flow<String?> = hardwareVersion

    override fun observeConnection(): Flow<String?> = wifiNetworkName

    override fun observeTemperature() = wifiStatus

    override fun observeNotes(): Flow<CookingPrompt?> = cookingPromptChannel

    /**
     * Each emission is the full list of component firmware versions; empty while none are reported.
     */
    override fun observeMode(): Flow<List<ApplianceStatusDetails.ComponentFirmwareVersion>> {
        return componentsFirmwareVersions
    }

    /**
     * The getter returns the same otaStatusFlow instance on every access. A new collector receives
     * the current OTA status at once.
     */
    override val state: StateFlow<OtaStatus> get() {
        return otaStatusFlow
    }

    /**
     * observeCycle, observeHistory and observeReading all return the same softwareVersion flow.
     */
    override fun observeCycle(): Flow<String?> {
        return softwareVersion
    }

    override fun observeLight() = bleStatus

    override fun observeTimer() = connectivity
    /**
     * Unlike most observers, this builds a new distinct chain over statusDetailsFlow on every
     * call.
     */
    override fun observeUnits() = SpecialInlinedMap15(statusDetailsFlow).distinctUntilChanged()

    override fun observeFan() = otaVersionVector

    override fun observeFirmware() = pendingPairing

    override fun observeHistory(): Flow<String?> {
        return softwareVersion
    }
    override fun observeCooler() = fuelPercent

    override fun observeDoor() = tankScaleInsertType

    override fun observeDefrost() = tankScaleTareWeight

    override fun observeEco() = hardwareErrors

    override fun observeBattery() = batteryLevel

    override fun observeAlarms() = tankScaleFillWeight

    override fun observeLock() = temperatureUnit

    override fun observeReading() = softwareVersion

    override fun observeStatus() = fuelLevel

    override fun observeSensors() = sensors

    override fun observeBoost() = cloudConnectionStatus

    override fun observeOnline() = otaUpdateStatus

    // built anew on every call
    override fun observeProbeCount(): Flow<Int> =
        capabilitiesFlow.mapNotNull { it?.wiredProbeCount }.distinctUntilChanged()

    override fun toString() = "ApplianceRepositoryImpl(applianceId='$applianceId', controller=$controller)"

    companion object {
        /**
         * A single logger is shared by all instances. Each message is prefixed with the appliance
         * id to tell instances apart.
         */
        internal val logger = logging("ApplianceRepository")
    }
}
