/*
 * Adapts one appliance controller's callback interface into Kotlin flows for a single appliance
 * id. On construction it seeds state flows from the controller's current values, connects the
 * controller and registers a callback object. From then on, each callback logs (some of them
 * throttled) and pushes the new value into the matching private flow. Public properties expose
 * those flows, many as per-field flows that only emit when their field changes. OTA status changes
 * also feed an analytics step that turns status transitions into started, completed or failed
 * events, using the sentOtaStart flag as state carried between calls.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.ApplianceRepository
import com.zensaro.DiscoveredAppliance
import com.zensaro.OtaStatus
import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.analytics.OtaCompleted
import com.zensaro.analytics.OtaFailed
import com.zensaro.analytics.OtaStarted
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.CookProgramInstallStatus
import com.zensaro.model.PendingPairing
import com.zensaro.model.SdkNotification
import com.zensaro.notifications.JuneNotification
import com.zensaro.util.ThrottledCaller
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.lighthousegames.logging.logging

/**
 * Implementation of [ApplianceRepository] which forwards callbacks from [ApplianceController] to their
 * own corresponding flows. This class owns the state of each flow -- but it exposes them as [Flow] to the client.
 */
class ApplianceRepositoryImpl(
    val sendAnalyticsUseCase: SendAnalyticsUseCase,
    override val controller: ApplianceController,
    override val applianceId: String,
) : ApplianceRepository {

    /**
     * Set on the first Started status and reset when the update completes or fails, so each update
     * reports at most one OtaStarted event.
     */
    private var sentOtaStart = false

    /**
     * Seeded from the controller at construction so a collector sees the current value before any
     * callback fires; tryEmit on a MutableStateFlow always succeeds, and an equal value does not
     * reach collectors again.
     */
    private val status = MutableStateFlow(controller.applianceStatus)
    private val capabilities = MutableStateFlow(controller.capabilities)
    private val cookStatus = MutableStateFlow(controller.cookStatus)
    private val details = MutableStateFlow(controller.statusDetails)
    private val installedCookProgs = MutableStateFlow(controller.installedCookPrograms)
    /**
     * Starts null rather than reading the controller, so it stays null until the first install
     * status callback arrives.
     */
    private val cookProgInstall = MutableStateFlow<CookProgramInstallStatus?>(null)
    private val cookTargets = MutableStateFlow(controller.cookTargets)

    /**
     * The unlimited extra buffer means tryEmit from a callback never fails for a slow collector;
     * with no replay, events emitted while nobody collects are not delivered to later collectors.
     */
    private val cookingPromptFlow = MutableSharedFlow<ApplianceController.CookingPrompt>(extraBufferCapacity = Channel.UNLIMITED)
    private val cookingAlertFlow = MutableSharedFlow<ApplianceController.CookingAlert>(extraBufferCapacity = Channel.UNLIMITED)
    /**
     * With replay 1 a new collector first receives the most recent notification; the total buffer
     * is that one slot, so tryEmit can return false while a subscriber has not yet taken the
     * previous value.
     */
    private val notificationsFlow = MutableSharedFlow<JuneNotification>(replay = 1)
    private val errorsFlow = MutableSharedFlow<ApplianceController.ApplianceErrorType>(extraBufferCapacity = Channel.UNLIMITED)
    /**
     * Stays null until the first pairingRequired callback, then holds the latest appliance
     * reported.
     */
    private val discoveredAppliance = MutableStateFlow<DiscoveredAppliance?>(null)
    private val otaStatusFlow = MutableStateFlow(controller.otaStatus)
    private val pendingPairingFlow = MutableStateFlow<PendingPairing>(PendingPairing.None)

    /**
     * Every method here only logs and writes into the private flows declared above, so it relies
     * on those fields being initialized before registration in init.
     */
    private val callback = object : ApplianceController.Callback {
        // Each throttler wraps only the logging of its callback; the flow emissions run on every
        // call.
        private val cookStatusLogThrottler = ThrottledCaller(30_000L)
        private val applianceStatusDetailsThrottler = ThrottledCaller(30_000L)
        private val otaStatusLogThrottler = ThrottledCaller(30_000L)

        // The installed list is emitted before the completion status, so when collectors see
        // completion the installed-program flows already hold the new list.
        override fun cookProgramInstallStatusChanged(currentStatus: CookProgramInstallStatus) {
            if (currentStatus is CookProgramInstallStatus.CompletedCookProgramsInstall) {
                installedCookProgs.tryEmit(currentStatus.controller.installedCookPrograms)
            }
            cookProgInstall.tryEmit(currentStatus)
        }

        override fun applianceCapabilitiesChanged(
            applianceController: ApplianceController,
            capabilities: ApplianceController.ApplianceCapabilities,
        ) {
            log.debug { "[$applianceId] applianceCapabilitiesChanged: $capabilities" }
            this@ApplianceRepositoryImpl.capabilities.tryEmit(capabilities)
        }

        // The comparison only chooses the log level; the status is emitted regardless and the
        // StateFlow drops an unchanged value.
        override fun applianceStatusChanged(applianceController: ApplianceController) {
            val value = applianceController.applianceStatus
            val current = status.value
            if (current != value) {
                // Changes of these fields are logged at debug level, anything else only at verbose level
                val significant = current.connectionState != value.connectionState ||
                    current.powerState != value.powerState ||
                    current.operatingState != value.operatingState
                // Kept as a lambda so the same message can be handed to either log level.
                val message = { "[$applianceId] applianceStatusChanged: $value" }
                if (significant) {
                    log.debug(message)
                } else {
                    log.verbose(message)
                }
            }

            status.tryEmit(value)
        }

        override fun cookingStatusChanged(
            applianceController: ApplianceController,
            cookStatus: ApplianceController.ApplianceCookStatus,
        ) {
            cookStatusLogThrottler.throttle {
                log.debug { "[$applianceId] cookingStatusChanged: $cookStatus" }
            }

            this@ApplianceRepositoryImpl.cookStatus.tryEmit(cookStatus)
        }

        override fun cookProgramsChanged(applianceController: ApplianceController) {
            log.warn { "[$applianceId] cookProgramsChanged: Not implemented" }
        }

        override fun cookTargetsChanged(
            applianceController: ApplianceController,
            targets: Set<ApplianceController.CookTarget>,
        ) {
            log.debug { "[$applianceId] cookTargetsChanged: $targets" }
            this@ApplianceRepositoryImpl.cookTargets.tryEmit(targets)
        }

        // The applianceId parameter shadows the repository's property, so the log line below
        // prints the id passed by the controller, not this repository's id.
        override fun applianceStatusDetailsChanged(
            applianceController: ApplianceController,
            applianceStatusDetails: ApplianceStatusDetails,
            applianceId: String,
        ) {
            applianceStatusDetailsThrottler.throttle {
                log.debug { "[$applianceId] applianceStatusDetailsChanged: $applianceStatusDetails" }
            }
            this@ApplianceRepositoryImpl.details.tryEmit(applianceStatusDetails)
        }

        // Errors go into the unlimited-buffer flow, so one burst of errors is queued rather than
        // dropped for slow collectors.
        override fun onError(error: ApplianceController.ApplianceErrorType) {
            log.debug { "[$applianceId] onError: $error" }
            errorsFlow.tryEmit(error)
        }

        override fun pairingRequired(appliance: DiscoveredAppliance) {
            log.debug { "[$applianceId] pairingRequired: $appliance" }
            discoveredAppliance.tryEmit(appliance)
        }

        override fun requestFailed(
            applianceController: ApplianceController,
            request: ApplianceController.Request,
            errorMsg: String,
        ) {
            log.warn { "[$applianceId] requestFailed: Not implemented" }
        }

        override fun cookingPromptReceived(
            applianceController: ApplianceController,
            prompt: ApplianceController.CookingPrompt,
        ) {
            log.debug { "[$applianceId] cookingPromptReceived: $prompt" }
            cookingPromptFlow.tryEmit(prompt)
        }

        // Notifications whose juneNotification is null are logged but not emitted.
        override fun cookingNotificationReceived(
            applianceController: ApplianceController,
            notification: SdkNotification,
        ) {
            log.debug { "[$applianceId] cookingNotificationReceived: $notification" }
            notification.juneNotification?.let { notificationsFlow.tryEmit(it) }
        }

        override fun onPairingRequested(pendingPairing: PendingPairing) {
            log.debug { "[$applianceId] onPairingRequested: $pendingPairing" }
            pendingPairingFlow.tryEmit(pendingPairing)
        }

        override fun cookingAlertReceived(
            applianceController: ApplianceController,
            alert: ApplianceController.CookingAlert,
        ) {
            log.debug { "[$applianceId] cookingAlertReceived: $alert" }
            cookingAlertFlow.tryEmit(alert)
        }

        // current is read before the emit below, so it is the previous status; e.g. two
        // Downloading statuses with different progress have the same class and log at verbose
        // unless the throttler allows a debug line.
        override fun otaStatusChanged(otaStatus: OtaStatus) {
            val current = otaStatusFlow.value
            // Repeated statuses of the same kind are only logged at debug level once per throttle period
            if (otaStatus.javaClass == current.javaClass && !otaStatusLogThrottler.call()) {
                log.verbose { "[$applianceId] otaStatusChanged: $otaStatus" }
            } else {
                log.debug { "[$applianceId] otaStatusChanged: $otaStatus" }
            }

            // The status is published before analytics run, so collectors are not held up by the
            // pairing lookup and analytics send.
            otaStatusFlow.tryEmit(otaStatus)
            logOtaAnalytics(otaStatus)
        }
    }

    /**
     * Initializers run in source order: the flows and callback above exist before registration,
     * while the public properties declared below are set after it, and callbacks only touch the
     * private fields.
     */
    init {
        log.verbose { "[$applianceId] in Appliance Repository, ${controller.otaStatus}" }
        controller.connect()
        controller.registerApplianceCallback(callback)
    }

    /**
     * The mutable flows are handed out under read-only types, so only the callback can emit into
     * them.
     */
    override val applianceCapabilities: Flow<ApplianceController.ApplianceCapabilities> = capabilities
    override val applianceStatus: Flow<ApplianceController.ApplianceStatus> = status
    override val statusDetails: Flow<ApplianceStatusDetails?> = details
    override val cookingStatus: StateFlow<ApplianceController.ApplianceCookStatus> = cookStatus
    private val errors: Flow<ApplianceController.ApplianceErrorType> = errorsFlow
    /**
     * distinctUntilChanged makes each per-field flow emit only when its own field changes; e.g. a
     * details update that changes only cavity temperature does not re-emit temperatureUnit.
     */
    override val temperatureUnit = statusDetails.map { it?.temperatureUnit }.distinctUntilChanged()
    override val connectionState = applianceStatus.map { it.connectionState }.distinctUntilChanged()
    override val powerState = applianceStatus.map { it.powerState }.distinctUntilChanged()
    override val cavityTemperature = statusDetails.map { it?.cavityTemperature }.distinctUntilChanged()
    override val cookProgram = cookingStatus.map { it.cookProgram }.distinctUntilChanged()
    /**
     * Null cook targets are skipped, so a new collector waits until a non-null target is present.
     */
    override val activeCookTarget = cookingStatus.mapNotNull { it.cookTarget }.distinctUntilChanged()
    private val cookProgramInstallStatus: Flow<CookProgramInstallStatus?> = cookProgInstall
    private val installedCookProgramCount = installedCookProgs.map { it.size }
    private val cookingPrompts: Flow<ApplianceController.CookingPrompt> = cookingPromptFlow
    private val cookingAlerts: Flow<ApplianceController.CookingAlert> = cookingAlertFlow
    /**
     * Null details map to false, so the boolean flows never emit null.
     */
    override val doorOpen = statusDetails.map { it?.isDoorOpen == true }.distinctUntilChanged()
    override val lightOn = statusDetails.map { it?.isLightOn == true }.distinctUntilChanged()
    override val fanOn = statusDetails.map { it?.isFanOn == true }.distinctUntilChanged()
    override val timeRemaining = statusDetails.map { it?.timeRemaining }.distinctUntilChanged()
    override val notifications: Flow<JuneNotification> = notificationsFlow
    /**
     * Without distinctUntilChanged this and the other plain-mapped flows re-emit on every details
     * change, even if their own value is unchanged.
     */
    override val isCurrentAppliance = statusDetails.map { it?.applianceId == applianceId }
    /**
     * Null details or a null linked-id list both yield false.
     */
    override val linkedToAppliance = statusDetails.map { it?.linkedApplianceIds?.contains(applianceId) == true }
    override val cookMode = statusDetails.map { it?.cookMode }
    override val otaStatus: StateFlow<OtaStatus> = otaStatusFlow
    override val heatingElements = statusDetails.map { it?.heatingElements }
    override val pairingRequired: Flow<DiscoveredAppliance?> = discoveredAppliance
    override val wifiSignalStrength = statusDetails.map { it?.wifiSignalStrength }.distinctUntilChanged()
    override val errorCodes = statusDetails.map { it?.errorCodes }
    override val preheated = statusDetails.map { it?.isPreheated == true }.distinctUntilChanged()
    /**
     * mapNotNull flows emit nothing while the field is null, so collectors keep the last non-null
     * value they received.
     */
    override val probeTemperature = statusDetails.mapNotNull { it?.probeTemperature }
    override val targetTemperature = statusDetails.mapNotNull { it?.targetTemperature }.distinctUntilChanged()
    override val cookStartTime = statusDetails.mapNotNull { it?.cookStartTime }.distinctUntilChanged()
    override val cookEndTime = statusDetails.mapNotNull { it?.cookEndTime }
    override val preheatProgress = statusDetails.mapNotNull { it?.preheatProgress }.distinctUntilChanged()
    override val cooling = statusDetails.map { it?.isCooling == true }.distinctUntilChanged()
    override val supportedCookModes = applianceCapabilities.map { it.supportedCookModes }
    override val pendingPairing = pendingPairingFlow.filterNotNull().distinctUntilChanged()

    /**
     * Looks up the pairing on every call; a missing pairing reports "unknown" for both code and
     * model.
     */
    private fun logOtaAnalytics(status: OtaStatus) {
        val pairing = ApplianceRepositories.pairingFor(applianceId)
        val applianceCode = pairing?.code ?: "unknown"
        val applianceModel = pairing?.model?.name ?: "unknown"
        val payload: AnalyticsPayload? = when (status) {
            is OtaStatus.Started -> {
                // Example: a progress of 0.425 becomes 42.5 and truncates to 42.
                val progress = (status.progress * 100).toInt()
                // Only the first Started of an update produces an event; later Started statuses
                // during the same update yield no payload.
                if (!sentOtaStart) {
                    sentOtaStart = true
                    OtaStarted(
                        status.type == OtaStatus.Type.WIFI,
                        status.version,
                        status.version,
                        status.firmwareName,
                        status.firmwareName,
                        applianceCode, applianceModel, progress
                    )
                } else null
            }
            is OtaStatus.Completed -> OtaCompleted(
                status.type == OtaStatus.Type.WIFI,
                status.version,
                applianceCode, applianceModel
            )
            is OtaStatus.Error -> {
                // The code is the enum constant's position, e.g. the third constant gives "2", so
                // reordering the error enum changes the codes reported.
                val errorCode = status.errorType.ordinal.toString()
                val errorName = status.errorType.name
                // The firmware version comes from the controller's current details at the time of
                // the error, falling back to "unknown" when those are null.
                OtaFailed(
                    errorName, errorCode, false,
                    controller.statusDetails?.firmwareVersion ?: "unknown",
                    controller.statusDetails?.firmwareVersion ?: "unknown",
                    "unknown", "unknown",
                    applianceCode, applianceModel
                )
            }
            is OtaStatus.Downloading, OtaStatus.None, OtaStatus.Unknown -> null
            OtaStatus.Checking -> null
        }
        // The reset runs after the payload is built, so Started, Started, Completed, Started
        // yields OtaStarted, OtaCompleted, OtaStarted.
        if (status is OtaStatus.Completed || status is OtaStatus.Error) sentOtaStart = false
        payload?.let {
            sendAnalyticsUseCase.send(it)
        }
    }

    /**
     * The getter builds a new flow on each access, and capabilities whose value is null are
     * skipped.
     */
    override val otherCapabilities
        get() = capabilities.mapNotNull { it.otherCapabilities }.distinctUntilChanged()

    override val probeCount
        get() = capabilities.mapNotNull { it.probeCount }.distinctUntilChanged()

    /**
     * The controller is included through its own toString.
     */
    override fun toString() = "ApplianceRepositoryImpl(applianceId='$applianceId', controller=$controller)"

    companion object {
        /**
         * One logger is shared by all instances; the bracketed appliance id in each message tells
         * them apart.
         */
        private val log = logging("ApplianceRepository")
    }
}
