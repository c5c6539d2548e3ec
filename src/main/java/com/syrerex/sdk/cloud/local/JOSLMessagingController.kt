/*
 * Turns the ApplianceController calls into JOSL protocol messages and builds the appliance's state
 * from the incoming messages a subclass passes to its handlers. Commands build an outgoing message
 * with the current message version and hand it to the abstract sendMessage or to the internal
 * single-message sendMessage, which launches sendMessagesInternal on the single-threaded messaging
 * scope. Handlers update applianceStatus, statusDetails, capabilitiesFlow and the supported
 * targets, merge details into the repository in the background, and notify the weakly held
 * callbacks. The lazy members read the open messenger and scope only on first use. A
 * message-version error can lower the version and make an ApplianceMessenger resend its pending
 * message.
 */
package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.config.SdkUsageType
import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.BurnerRequest
import com.syrerex.model.CookMode
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.Temperature
import com.syrerex.model.TimerTarget
import com.syrerex.model.UnitMass
import com.syrerex.model.selectTargets
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.CookSessionTracker
import com.syrerex.sdk.cloud.ble.ApplianceCommand
import com.syrerex.sdk.cloud.ble.ConfigureWifiMessage
import com.syrerex.sdk.cloud.ble.ErrorType
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.syrerex.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingRequestMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingResponseStatus
import com.syrerex.sdk.cloud.ble.SaberMessageFactory
import com.syrerex.sdk.cloud.ble.ScanWifiNetworks
import com.syrerex.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.syrerex.sdk.cloud.ble.SetApplianceGlobalTankScaleMessage
import com.syrerex.sdk.cloud.ble.SetApplianceNameMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTimeZoneId
import com.syrerex.sdk.cloud.ble.SetAuxiliaryBurnerRequest
import com.syrerex.sdk.cloud.ble.SetCookModeMessage
import com.syrerex.sdk.cloud.dispatchFailure
import com.syrerex.sdk.cloud.dispatchSuccess
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.requestForResponse
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder
import com.syrerex.sdk.cloud.models.sessionType
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MessageVersion
import com.syrerex.version.MutableMessageVersion
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx3.asFlow

/**
 * The [ApplianceController] of an appliance that speaks the JOSL message protocol: every command is
 * an outgoing message sent over [messenger], and the appliance's state is built from the incoming
 * messages the subclass hands to the handlers here. [LocalApplianceController] runs on the
 * appliance itself and talks to its HMI; [com.syrerex.sdk.cloud.SiLabsApplianceController] talks
 * to an appliance with a Silicon Labs radio over BLE (and the cloud).
 *
 * [messenger] and [scope] are open, so subclasses may narrow them; they are therefore read lazily,
 * never while this class is being constructed.
 */
internal abstract class JOSLMessagingController(
    private val clock: Clock,
    messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
    internal val messageVersion: MessageVersion,
    scope: CoroutineScope,
    internal val schedulerFactory: SchedulerFactory,
    internal val applianceId: String,
    internal val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    internal val dispatcherProvider: DispatcherProvider,
    internal val registrationManager: RegistrationManager,
    applianceTimestampRepository: IncomingBleMessageTimestampRepository,
    internal val applianceDetailsRepository: ApplianceDetailsRepository,
    internal val sdkUsageType: SdkUsageType,
    private val waitForBleConnectionMaxRetries: Int,
    /** The appliance's device id (or SKU) its pushed auth tokens are stored under. */
    internal val pushAuthToken: String,
) : ApplianceController {

    /**
     * One logger for every instance under a fixed tag; the messages carry applianceId so that
     * appliances can be told apart.
     */
    internal companion object {
        internal val log = logging("JOSLMessagingController")
    }

    /**
     * A subclass override's backing field is set only after this constructor has run, so reading
     * messenger during construction would reach the override's getter before its field is set.
     */
    internal open val messenger: Messenger<IncomingBleMessage, OutgoingBleMessage> = messenger

    /**
     * Follows the same rule as messenger: it is used only in lazy members and in methods called
     * after construction.
     */
    internal open val scope: CoroutineScope = scope

    /**
     * Passed to cookSessionTracker when the tracker is first built.
     */
    internal val timestampRepository = applianceTimestampRepository

    /**
     * Held weakly: a controller must not keep a screen alive.
     */
    internal val callbacks: MutableSet<ApplianceController.Callback> =
        java.util.Collections.newSetFromMap(java.util.WeakHashMap<ApplianceController.Callback, Boolean>())

    /**
     * Sends run one at a time, in the order they were asked for.
     */
    private val singleThreadedScope = SingleThreadedCoroutineScope()
    /**
     * The single-message sendMessage launches sendMessagesInternal here. Being internal, it also
     * lets other code in the module launch into the same scope.
     */
    internal val messagingScope: CoroutineScope get() = singleThreadedScope.scope

    /**
     * Null until an IncomingApplianceCapabilitiesMessage is handled. awaitSessionReady fetches the
     * capabilities while it is null, and resolveWiredProbeCount falls back to its wiredProbeCount.
     */
    internal val capabilitiesFlow = MutableStateFlow<ApplianceController.ApplianceCapabilities?>(null)

    /**
     * Replaced with copies and never changed in place: updateDeviceState and statusUpdates each
     * copy it and then notify the callbacks. isConnected reflects only what statusUpdates last
     * wrote here.
     */
    internal var applianceStatus = ApplianceController.ApplianceStatus.DEFAULT

    /**
     * Set from status responses, or from cached details while it is still null. The private setter
     * keeps those two paths as the only ways to change it.
     */
    final override var statusDetails: ApplianceStatusDetails? = null
        private set

    /**
     * The details last saved for this appliance.
     */
    private var applianceDetails: ApplianceDetails? = null
    /**
     * The background load of cached details. start cancels an earlier load first, so two loads
     * never set applianceDetails at the same time.
     */
    private var detailsJob: Job? = null

    /**
     * Starts with the targets for zero wired probes and is replaced once capabilities or cached
     * details give a wired probe count.
     */
    private val slottedCookTargets = MutableStateFlow<Set<SlottedCookTarget>>(selectTargets(maxWiredProbes = 0))
    /**
     * The target observation launched by startObservingCookTargetChanges; each restart cancels the
     * previous one.
     */
    private var cookTargetJob: Job? = null

    /**
     * Held weakly, like callbacks. It is cleared on the first scan results, so each scan request
     * is answered at most once, and later results with no new request go nowhere.
     */
    private var wifiScanCallback: WeakReference<WifiScanResultsCallback>? = null

    /**
     * These are counters rather than events: each increment is a new StateFlow value, so anything
     * collecting them sees every request. requestActiveSessionSnapshot raises the clear counter
     * and requestSessionStatusRefresh raises the refresh counter.
     */
    internal val snapshotClearCounter = MutableStateFlow(0L)
    internal val snapshotRefreshCounter = MutableStateFlow(0L)

    /**
     * Tracks the cook sessions from the session statuses the appliance reports.
     */
    internal val cookSessionTracker: CookSessionTracker by lazy {
        // Built on first use from the messenger and scope as the subclass overrides them.
        // Device-state changes come back through updateDeviceState, which ignores repeats; cook
        // statuses go straight to every callback.
        CookSessionTracker(
            scope,
            dispatcherProvider,
            messageVersion,
            applianceId,
            messenger,
            status,
            timestampRepository,
            { newDeviceState -> updateDeviceState(newDeviceState) },
            { newCookStatus -> callbacks.forEach { it.onCookStatus(this, newCookStatus) } },
        )
    }

    /**
     * True while the appliance can be reached.
     */
    abstract val isConnectedToAppliance: Flow<Boolean>

    /**
     * Applies the link to the appliance to [status] while collected.
     */
    internal val statusUpdates: Flow<ApplianceController.ApplianceStatus> by lazy {
        // Nothing happens until this flow is collected, so the subclass must collect it for
        // applianceStatus to follow the link. Example: true, true, false maps to CONNECTED,
        // CONNECTED, DISCONNECTED; distinctUntilChanged drops the second CONNECTED, so the
        // callbacks hear two changes.
        isConnectedToAppliance
            .map { connected ->
                if (connected) ApplianceController.ConnectionState.CONNECTED else ApplianceController.ConnectionState.DISCONNECTED
            }
            .distinctUntilChanged()
            .map { connectionState ->
                applianceStatus = applianceStatus.copy(
                    connectionState = connectionState,
                    bleConnectionState = connectionState,
                )
                // Both connection fields are set to the same state, and the callbacks are told
                // before the new status is emitted downstream.
                callbacks.forEach { it.onStateChanged(this) }
                applianceStatus
            }
    }

    override val activeSessionSnapshots: Flow<SessionSnapshots> by lazy {
        // Shared eagerly with a replay of one, so the subscription to incoming messages starts as
        // soon as this property is first read. The latest matching message is kept for the
        // snapshot pipeline even before that pipeline subscribes.
        val sessionStatusMessages = ActiveSessionSnapshotsFilter(messenger.incomingMessages.asFlow())
            .shareIn(scope, SharingStarted.Eagerly, 1)
        // transformLatest cancels the work for an earlier upstream value as soon as a new one
        // arrives. The result is shared lazily with a replay of one, so it starts on the first
        // collector and later collectors get the last snapshots at once.
        flow(ActiveSessionSnapshotsLambda(this))
            .transformLatest(ActiveSessionSnapshotsFlatMapLambda(this, sessionStatusMessages))
            .shareIn(scope, SharingStarted.Lazily, 1)
    }

    // region State

    override val capabilities: ApplianceController.ApplianceCapabilities?
        get() = capabilitiesFlow.value

    /**
     * Reads the field on each call, so a caller gets the copy current at that moment, not a live
     * view.
     */
    override val status: ApplianceController.ApplianceStatus
        get() = applianceStatus

    internal val deviceState: DeviceState
        get() = applianceStatus.deviceState

    /**
     * Delegates to the tracker; reading this is enough to create the lazy tracker.
     */
    override val cookStatus: ApplianceController.ApplianceCookStatus?
        get() = cookSessionTracker.getLastCookStatus()

    /**
     * Keyed by session id; cookSessions below is a list copied from its values on each read.
     */
    override val programDimensions: Map<ApplianceController.CookSessionId, ApplianceController.CookSessionStatus>
        get() = cookSessionTracker.getSessionStatuses()

    override val cookSessions: List<ApplianceController.CookSessionStatus>
        get() = programDimensions.values.toList()

    /**
     * Every SlottedCookTarget is a CookTarget, so the set is returned unchanged.
     */
    override val supportedTargets: Set<CookTarget>
        get() = slottedCookTargets.value

    /**
     * True only after statusUpdates has recorded CONNECTED.
     */
    override val isConnected: Boolean
        get() = applianceStatus.connectionState == ApplianceController.ConnectionState.CONNECTED

    /**
     * The set is backed by a WeakHashMap, so adding an equal callback twice keeps one entry, and
     * an entry drops out once nothing else holds the callback.
     */
    override fun setCallback(callback: ApplianceController.Callback) {
        callbacks += callback
    }

    /**
     * Ignores an unchanged state, so callbacks fire only on real transitions. It is called by the
     * tracker and by status responses.
     */
    internal fun updateDeviceState(newDeviceState: DeviceState) {
        if (newDeviceState == applianceStatus.deviceState) return
        applianceStatus = applianceStatus.copy(deviceState = newDeviceState)
        callbacks.forEach { it.onStateChanged(this) }
    }

    /**
     * statusDetails is replaced at once on the caller's thread, while the saved record is merged
     * in the background. A null field in the new details keeps the saved value; for example, a
     * response without serialNumber leaves the stored serial number.
     */
    internal fun updateStatusDetails(details: ApplianceStatusDetails) {
        statusDetails = details
        scope.launch(dispatcherProvider.io()) {
            saveApplianceDetails {
                it.copy(
                    serialNumber = details.serialNumber ?: it.serialNumber,
                    softwareVersion = details.softwareVersion ?: it.softwareVersion,
                    hardwareVersion = details.hardwareVersion ?: it.hardwareVersion,
                    displayName = details.displayName ?: it.displayName,
                    tempUnit = details.tempUnit?.toModelUnit() ?: it.tempUnit,
                    wifiMacAddress = details.wifiMacAddress ?: it.wifiMacAddress,
                )
            }
        }
    }

    /**
     * A null argument keeps the saved value. The save runs on the IO dispatcher.
     */
    internal fun updateSkuAndSerialNumber(sku: String?, serialNumber: String?) {
        scope.launch(dispatcherProvider.io()) {
            saveApplianceDetails { it.copy(sku = sku ?: it.sku, serialNumber = serialNumber ?: it.serialNumber) }
        }
    }

    /**
     * The base record comes from the in-memory copy, else the repository, else a new
     * ApplianceDetails for this id. The record the repository returns becomes the in-memory copy,
     * so later merges build on it without loading again.
     */
    private suspend fun saveApplianceDetails(update: (ApplianceDetails) -> ApplianceDetails) {
        val current = applianceDetails ?: applianceDetailsRepository.load(applianceId) ?: ApplianceDetails(applianceId)
        applianceDetails = applianceDetailsRepository.save(update(current))
    }

    /**
     * Puts the details saved by an earlier run in place until the appliance reports fresh ones.
     */
    internal suspend fun loadCachedApplianceDetails() {
        // With nothing cached, every field is left as it is.
        val cached = applianceDetailsRepository.load(applianceId) ?: return
        applianceDetails = cached
        // Details already reported by the appliance win; the cached ones fill statusDetails only
        // while nothing has arrived yet.
        if (statusDetails == null) {
            statusDetails = ApplianceStatusDetails(
                serialNumber = cached.serialNumber,
                softwareVersion = cached.softwareVersion,
                hardwareVersion = cached.hardwareVersion,
                displayName = cached.displayName,
                wifiMacAddress = cached.wifiMacAddress,
            )
        }
        // A cached wired probe count resizes the targets before capabilities arrive.
        // setSlottedCookTargets notifies only if the set actually changes.
        cached.maxWiredProbes?.let { setSlottedCookTargets(selectTargets(maxWiredProbes = it)) }
        // Callbacks hear whatever details are now in place, either fresh or cached.
        statusDetails?.let { details -> callbacks.forEach { it.onApplianceStatusDetails(this, details, applianceId) } }
    }

    /**
     * Loads the details cached for this appliance, in the background.
     */
    internal fun ApplianceDetailsRepository.start() {
        // Declared as an extension only for its call syntax: the body loads through this
        // controller's applianceDetailsRepository, not through the receiver.
        detailsJob?.cancel()
        detailsJob = scope.launch(dispatcherProvider.io()) { loadCachedApplianceDetails() }
    }

    /**
     * Stops a load of cached details that is still running.
     */
    internal fun ApplianceDetailsRepository.stop() {
        // Cancels only the load; details it has already put in place stay.
        detailsJob?.cancel()
        detailsJob = null
    }

    /**
     * The saved maxWiredProbes comes first, then the count in the capabilities, then 0. For
     * example, with no saved value and capabilities reporting 2 wired probes, the result is 2.
     */
    internal fun resolveWiredProbeCount(): Int =
        applianceDetails?.maxWiredProbes ?: capabilitiesFlow.value?.wiredProbeCount ?: 0

    internal fun setSlottedCookTargets(targets: Set<SlottedCookTarget>) {
        // An equal set is ignored, so callbacks hear only real changes.
        if (slottedCookTargets.value == targets) return
        slottedCookTargets.value = targets
        callbacks.forEach { it.onTargetsChanged(this, targets) }
    }

    /**
     * Keeps [supportedTargets] in step with the capabilities and the linked wireless probes.
     */
    internal fun startObservingCookTargetChanges() {
        cookTargetJob?.cancel()
        // observeCookTargets gets this new coroutine's scope, so cancelling cookTargetJob also
        // stops whatever it launches there.
        cookTargetJob = scope.launch(dispatcherProvider.io()) { observeCookTargets(this) }
    }

    internal fun notifyOtaStatusChanged(status: OtaStatus) {
        // There is no equality check, so each call reaches every callback, even when the status
        // repeats.
        callbacks.forEach { it.onOtaStatus(status) }
    }

    /**
     * Suspends only in its signature; it reads the cached deviceState without waiting for the
     * appliance.
     */
    internal suspend fun isApplianceIdle(): Boolean = deviceState == DeviceState.IDLE

    // endregion

    // region Incoming messages

    open suspend fun handleIncomingApplianceStatusResponseMessage(message: IncomingApplianceStatusResponseMessage) {
        // The message's property names follow the decoded body fields; see its declaration.
        val newDetails = ApplianceStatusDetails(
            batteryLevel = message.version,
            isCharging = message.enabled,
            cloudConnectionStatus = message.cloudStatus,
            otaStatus = message.otaUpdateStatus ?: message.otaStatus,
            tempUnit = message.temperatureUnit,
            displayName = message.deviceName,
            tempPrecision = message.temperaturePrecision,
            serialNumber = message.modelName,
            hardwareErrors = message.hardwareErrors,
            hardwareSerialNumber = message.hardwareRevision,
            hardwareVersion = message.firmwareRevision,
            wifiConnectionStatus = message.wifiStatus,
            wifiNetworkName = message.displayName,
            wifiSignalStrength = message.signalStrength?.toInt(),
            locale = message.serialNumber?.let { Locale.forLanguageTag(it) },
            softwareVersion = message.trimmedText,
            fuelLevel = message.fuelLevel,
            systemEpochTimeSec = message.uptime,
            otaPackageId = statusDetails?.otaPackageId,
            otaVersionVector = statusDetails?.otaVersionVector,
            displayOption = message.displayOptions,
            wifiOtaEnabled = message.active,
            fuelPercent = message.targetTemperature,
            tankScaleTareWeight = message.tankWeight,
            tankScaleFillWeight = message.scaleWeight,
            tankScaleLowFuelPercent = message.pairingCode,
            wifiMacAddress = message.regionCode,
            stopCookingCountDown = message.duration,
            componentsFirmwareVersions = message.firmwareVersions,
            timeZoneId = message.countryCode,
            tankScaleInsertType = message.tankScaleInsertType,
            cookingHardwareStatus = message.cookingHardwareStatus,
        )
        // The OTA package id and version vector above are read from statusDetails before this line
        // replaces it, so they carry over from the previous details. For otaStatus,
        // otaUpdateStatus is preferred when present.
        updateStatusDetails(newDetails)
        // A response with no device state leaves the current state unchanged.
        message.deviceState?.let { updateDeviceState(it) }
        // Only this notification switches to the main dispatcher; updateDeviceState above notifies
        // on the calling thread.
        withContext(dispatcherProvider.main) {
            callbacks.forEach { it.onApplianceStatusDetails(this@JOSLMessagingController, newDetails, applianceId) }
        }
    }

    internal fun handleIncomingApplianceCapabilitiesMessage(message: IncomingApplianceCapabilitiesMessage) {
        val capabilities = message.capabilities
        // Published before the callbacks run, so a callback that reads capabilities sees the new
        // value.
        capabilitiesFlow.value = capabilities
        // A null wired probe count keeps the current targets.
        capabilities.wiredProbeCount?.let { setSlottedCookTargets(selectTargets(maxWiredProbes = it)) }
        callbacks.forEach { it.onCapabilities(this, capabilities) }
        // Unlike the status merge, most fields here overwrite the saved ones even when they are
        // null; only sku keeps the saved value when the new one is null.
        scope.launch(dispatcherProvider.io()) {
            saveApplianceDetails {
                it.copy(
                    grillSerialNumber = capabilities.grillSerialNumber,
                    sku = capabilities.sku ?: it.sku,
                    otherCapabilities = capabilities.otherCapabilities,
                    deviceClass = capabilities.deviceClass,
                    burnerCount = capabilities.burnerCount,
                    controlInterfaces = capabilities.controlInterfaces,
                    sensorInterfaces = capabilities.sensorInterfaces,
                    region = capabilities.region,
                    stopCookingDuration = capabilities.stopCookingDuration,
                    fuelType = capabilities.fuelType,
                    maxWiredProbes = capabilities.wiredProbeCount,
                    maxWirelessProbes = capabilities.maxWirelessProbes,
                    burnerSpecs = capabilities.burnerSpecs,
                    cavityTemperatureSpecs = capabilities.cavityTemperatureSpecs,
                    probeTemperatureSpecs = capabilities.probeTemperatureSpecs,
                )
            }
        }
    }

    /**
     * Notifications that need no cook session resolved go to the callbacks as they are.
     */
    internal fun handleIncomingNotification(message: IncomingNotificationMessage) {
        val notification = message.notification
        // Any other notification type is logged and dropped; only SdkJuneNotification reaches the
        // callbacks.
        if (notification !is SdkJuneNotification) {
            log.w { "[$applianceId] Unable to deliver notification $notification: $message" }
            return
        }
        callbacks.forEach { it.onSdkNotification(this, notification) }
    }

    internal fun deliverWifiScanResults(message: IncomingWifiScanResultsMessage) {
        // The reference is cleared before delivery, so a callback that starts a new scan from
        // onScanResults keeps its new registration.
        val callback = wifiScanCallback?.get()
        wifiScanCallback = null
        callback?.onScanResults(message.getScanResults())
    }

    /**
     * An appliance that speaks an older message format version than ours asks for that version;
     * one version down is adopted and the rejected message sent again, anything further apart
     * means one side needs a software upgrade.
     */
    internal fun handleIncomingError(message: IncomingErrorMessage) {
        log.d { "[$applianceId] Received error message from appliance: $message" }
        (messenger as? ApplianceMessenger)?.clearMessageQueue()
        // The queue above is cleared for every error type, including UNKNOWN, which does nothing
        // else.
        when (message.errorType) {
            ErrorType.UNKNOWN -> {}
            ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {
                val applianceVersion = message.applianceMsgVersion
                val ourVersion = messageVersion.version
                when {
                    // An appliance newer than the newest format this SDK knows cannot be matched
                    // by lowering our version.
                    applianceVersion > MessageFormatVersion.findLatest().value ->
                        callbacks.forEach { it.onError(ApplianceController.ApplianceErrorType.SDK_NEEDS_UPGRADE) }
                    // Example: ours 5 and appliance 4 gives 5 == 4 + 1, so 4 is adopted and the
                    // pending message is resent; ours 3 and appliance 4 adopts 4; ours 6 and
                    // appliance 4 falls to the else branch. The version changes only for a
                    // MutableMessageVersion, and the resend happens only through an
                    // ApplianceMessenger.
                    ourVersion <= applianceVersion || ourVersion == applianceVersion + 1 -> {
                        (messageVersion as? MutableMessageVersion)?.setVersion(applianceVersion)
                        (messenger as? ApplianceMessenger)?.resendPendingMessage()
                    }
                    else ->
                        callbacks.forEach { it.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SOFTWARE_NEEDS_UPGRADE) }
                }
            }
            // Tells the callbacks that the appliance is shutting down; nothing is resent.
            ErrorType.INVALID_APPLIANCE_STATE ->
                callbacks.forEach { it.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SHUTTING_DOWN) }
        }
    }

    // endregion

    // region Sending

    /**
     * Sends [messages] in order and reports the outcome to [callback].
     */
    abstract fun sendMessage(messages: List<OutgoingBleMessage>, callback: ApplianceController.Request.Callback?)

    /**
     * Returns at once and the send runs later on messagingScope. Without a callback, a failure is
     * only logged.
     */
    internal fun sendMessage(message: OutgoingBleMessage, callback: ApplianceController.Request.Callback? = null) {
        messagingScope.launch { sendMessagesInternal(listOf(message), callback) }
    }

    /**
     * Sends [messages] over [messenger] one after another; the first failed delivery ends the run
     * and is reported, otherwise success is reported after the last one.
     */
    internal suspend fun sendMessagesInternal(
        messages: List<OutgoingBleMessage>,
        callback: ApplianceController.Request.Callback?,
    ) {
        // An empty list sends nothing and reports success.
        for (message in messages) {
            val delivery = messenger.send(message)
            // Messages after a failed one are never sent, and the callback hears only that first
            // failure.
            if (!delivery.isDelivered) {
                log.w { "[$applianceId] Failed to send ${message.commandName}: $delivery" }
                callback?.dispatchFailure(dispatcherProvider, delivery)
                return
            }
        }
        // Dispatched through dispatcherProvider, so the callback does not run on the messaging
        // scope.
        callback?.dispatchSuccess(dispatcherProvider)
    }

    /**
     * Sends [messages] through [sendMessage] and returns how the delivery went.
     */
    internal suspend fun sendMessageForDelivery(messages: List<OutgoingBleMessage>): Delivery =
        suspendCoroutine { continuation -> sendMessage(messages, SendMessageDeliveryCallback(continuation)) }

    /**
     * Starts a cook on [target] once a session still running there has been cancelled.
     */
    internal fun cancelCookIfActiveAndPerform(
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
        perform: () -> Unit,
    ) {
        // This is the tracker's session on the target, if there is one. In that case perform runs
        // only through CancelCookIfActiveCallback, which receives the outcome of the cancel.
        val activeSession = cookSessionTracker.findCookSessionId(target)
        if (activeSession != null) {
            cancelCooking(activeSession, CancelCookIfActiveCallback(perform, callback))
        } else {
            // With no session on the target, the command goes out right away.
            perform()
        }
    }

    // endregion

    // region Commands

    override fun scanWifiNetworks(callback: WifiScanResultsCallback) {
        // A newer scan request replaces the older callback, so only the latest caller hears the
        // results.
        wifiScanCallback = WeakReference(callback)
        // Sent without a request callback, so a failed send is only logged and the scan callback
        // never hears of it.
        sendMessage(ScanWifiNetworks(messageVersion.version))
    }

    override fun connectToWifi(networkName: String, password: String?) {
        // A null password is passed on as it is.
        sendMessage(
            ConfigureWifiMessage(messageVersion.version, ConfigureWifiMessage.Command.SHARE_CREDENTIALS, networkName, password)
        )
    }

    override fun setApplianceName(name: String, callback: ApplianceController.Request.Callback?) {
        sendMessage(listOf(SetApplianceNameMessage(messageVersion.version, name)), callback)
    }

    override fun checkForUpdates(callback: ApplianceController.Request.Callback?) {
        // Sends the same RESTART command as reboot, but with a callback.
        sendMessage(listOf(ApplianceCommand(messageVersion.version, ApplianceCommand.Command.RESTART)), callback)
    }

    override fun setTemperatureUnit(unit: ApplianceController.TemperatureUnit, callback: ApplianceController.Request.Callback?) {
        sendMessage(listOf(SetApplianceTemperatureUnitMessage(messageVersion.version, unit)), callback)
    }

    override fun calibrateTankScale(
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?,
        callback: ApplianceController.Request.Callback?,
    ) {
        sendMessage(listOf(SetApplianceGlobalTankScaleMessage(messageVersion.version, tareWeight, fillWeight, insertType)), callback)
    }

    override fun setDisplayOption(option: ApplianceController.DisplayOptions, callback: ApplianceController.Request.Callback?) {
        sendMessage(listOf(SetApplianceDisplayOptionsMessage(messageVersion.version, option)), callback)
    }

    override fun setApplianceTimeZoneId(timeZoneId: String, callback: ApplianceController.Request.Callback?) {
        sendMessage(listOf(SetApplianceTimeZoneId(messageVersion.version, timeZoneId)), callback)
    }

    override fun requestActiveSessionSnapshot() {
        // Sends nothing to the appliance; only the clear counter changes.
        snapshotClearCounter.value = snapshotClearCounter.value + 1
    }

    override fun requestSessionStatusRefresh() {
        // The fetch joins the send order, and the counter is raised at once without waiting for
        // that send.
        sendMessage(FetchSessionStatusMessage(messageVersion.version))
        snapshotRefreshCounter.value = snapshotRefreshCounter.value + 1
    }

    override suspend fun fetchCapabilities() {
        fetchApplianceCapabilitiesWithRetry()
    }

    /**
     * Asks for the capabilities up to [waitForBleConnectionMaxRetries] times, waiting 5 s longer
     * for the answer on each attempt.
     */
    internal suspend fun fetchApplianceCapabilitiesWithRetry() = coroutineScope {
        // The second argument maps attempt n to n × 5000 ms of waiting; for example, attempt 3
        // waits 15000 ms.
        FetchApplianceCapabilitiesRetryLambda(waitForBleConnectionMaxRetries, { attempt -> attempt * 5_000L }, this@JOSLMessagingController)
            .invoke(this)
    }

    /**
     * Turns the cook off.
     */
    override fun powerOff() {
        // Same as stopCook with no callback, so the outcome is only logged on failure.
        stopCook(null)
    }

    override fun reboot() {
        // Nobody hears the outcome; a failure is only logged.
        sendMessage(ApplianceCommand(messageVersion.version, ApplianceCommand.Command.RESTART))
    }

    override fun dismissAlert() {
        // Dismissing works by asking for a fresh appliance status; no message specific to the
        // alert is sent.
        sendMessage(FetchApplianceStatusMessage(messageVersion.version))
    }

    override fun startPrimitiveCook(
        built: CookPrimitiveBuilder.Built,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ) {
        // Both checks run before anything is sent, target first. A wrong type completes the
        // callback with an error, and no session is cancelled.
        if (target !is SlottedCookTarget) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            return
        }
        if (built !is GrillPrimitiveBuilder.Built) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
            return
        }
        // Any session on the target is cancelled first; the primitive is then sent with no current
        // or target step.
        cancelCookIfActiveAndPerform(target, callback) {
            sendMessage(SaberMessageFactory.fromBuiltPrimitive(messageVersion.version, built, target, null, null), callback)
        }
    }

    override fun startCooking(
        cookProgram: CookProgram,
        selectedDimensions: Map<String, String>,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        // The target is checked before the program, so a call wrong in both reports
        // INVALID_TARGET.
        when {
            target !is SlottedCookTarget -> callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            cookProgram !is SmartCookProgram -> callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
            else -> cancelCookIfActiveAndPerform(target, callback) {
                sendMessage(
                    SaberMessageFactory.fromSmartCookProgram(messageVersion.version, cookProgram, selectedDimensions, target, null, null),
                    callback,
                )
            }
        }
        // A new request object is returned whatever happened; failures reach only the callback.
        return StartCookingRequest(clock)
    }

    override fun continueCooking(
        cookProgramId: UUID,
        cookPlanId: Int,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
    ) {
        // Both payloads are null here. cookPlanId becomes a UInt, so a negative id wraps around;
        // for example, -1 becomes 4294967295.
        sendMessage(
            listOf(
                OutgoingSessionCommandMessage(
                    messageVersion.version,
                    cookProgramId,
                    cookPlanId.toUInt(),
                    OutgoingSessionCommandMessage.Command.USER_CONFIRMATION,
                    target.sessionType,
                    target.slotIndex,
                    null,
                    null,
                )
            ),
            callback,
        )
    }

    /**
     * A timer is reset; any other session is removed from its slot.
     */
    override fun cancelCooking(
        sessionId: ApplianceController.CookSessionId,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        // An id that is not a SmartCookSessionId completes with INVALID_COOK_SESSION, and nothing
        // is sent.
        if (sessionId !is SmartCookSessionId) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION)
            return CancelCookingRequest(clock)
        }
        val target = sessionId.target
        // A timer has no program or plan, so it is reset by its slot; other targets name the
        // program and plan to remove.
        val message = if (target is TimerTarget) {
            OutgoingTimerCommandMessage(messageVersion.version, target.slotIndex, OutgoingTimerCommandMessage.Action.RESET)
        } else {
            OutgoingSessionCommandMessage(
                messageVersion.version,
                sessionId.cookProgramId,
                sessionId.cookPlanId,
                OutgoingSessionCommandMessage.Command.REMOVE,
                target.sessionType,
                target.slotIndex,
                null,
                null,
            )
        }
        sendMessage(listOf(message), callback)
        return CancelCookingRequest(clock)
    }

    override fun startPrimitiveCook(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        // Unlike the builder overload, this one checks only the target type.
        if (target is SlottedCookTarget) {
            cancelCookIfActiveAndPerform(target, callback) {
                sendMessage(SaberMessageFactory.fromTrigger(messageVersion.version, trigger, target, null, null), callback)
            }
        } else {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        }
        return PrimitiveCookRequest(clock)
    }

    override fun setTimer(
        milliseconds: Int,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        // Only a TimerTarget can take a timer.
        if (target !is TimerTarget) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            return SetTimerRequest3(clock)
        }
        sendMessage(
            listOf(
                OutgoingTimerCommandMessage(
                    messageVersion.version,
                    target.slotIndex,
                    OutgoingTimerCommandMessage.Action.START,
                    milliseconds,
                )
            ),
            callback,
        )
        return SetTimerRequest2(clock)
    }

    override fun startCook(
        cookMode: CookMode,
        targetTemp: Temperature?,
        simpleIntensity: UByte?,
        mainBurnerRequest: List<BurnerRequest>?,
        isIgnitionRequest: Boolean?,
        callback: ApplianceController.Request.Callback?,
    ) {
        sendMessage(
            listOf(
                SetCookModeMessage(messageVersion.version, cookMode, targetTemp, simpleIntensity, mainBurnerRequest, isIgnitionRequest)
            ),
            callback,
        )
    }

    override fun requestBurner(
        burnerRequest: BurnerRequest,
        isIgnitionRequest: Boolean,
        callback: ApplianceController.Request.Callback?,
    ) {
        sendMessage(listOf(SetAuxiliaryBurnerRequest(messageVersion.version, burnerRequest, isIgnitionRequest)), callback)
    }

    override fun stopCook(callback: ApplianceController.Request.Callback?) {
        // Only the mode and the callback are named; the other arguments take the default values
        // declared by the interface.
        startCook(CookMode.NONE, callback = callback)
    }

    /**
     * Waits until the appliance can be reached and its capabilities are known.
     */
    override suspend fun awaitSessionReady(): ApplianceController.CookSessionId? {
        // Suspends until the link flow reports true; if it never does, this call keeps waiting.
        isConnectedToAppliance.first { it }
        // Capabilities that are already known skip the fetch.
        if (capabilitiesFlow.value == null) fetchApplianceCapabilitiesWithRetry()
        // Always returns null: no session id is prepared here.
        return null
    }

    override suspend fun linkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult =
        requestProbeLinking(shouldLink = true, probeSerialNumber, probeSku)

    override suspend fun unlinkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult =
        requestProbeLinking(shouldLink = false, probeSerialNumber, probeSku)

    private suspend fun requestProbeLinking(shouldLink: Boolean, serialNumber: String?, sku: String?): LinkingResult {
        // If either identifier is missing, UNKNOWN is returned without sending anything.
        if (serialNumber == null || sku == null) return LinkingResult.UNKNOWN
        // The request is sent through sendMessageForDelivery, so it takes the subclass's
        // sendMessage path. The reply is awaited as an IncomingProbeLinkingResponseMessage.
        val result = messenger.requestForResponse<IncomingProbeLinkingResponseMessage, IncomingBleMessage, OutgoingBleMessage>(
            send = { message -> sendMessageForDelivery(listOf(message)) },
            request = ProbeLinkingRequestMessage(messageVersion.version, shouldLink, serialNumber, sku),
        )
        return when (result) {
            // A timeout or a failed send reports the serial number that was asked for; every other
            // case reports the serial number in the response.
            MessengerResult.ResponseTimeout -> LinkingResult.TimeOutError(serialNumber)
            is MessengerResult.SendFailed -> LinkingResult.SendFailed(serialNumber)
            is MessengerResult.Success -> {
                val response = result.response
                when (response.status) {
                    // SUCCESS maps by direction: a link request gives LinkSuccess and an unlink
                    // request gives UnlinkSuccess, both carrying the isLinked value the appliance
                    // reported.
                    ProbeLinkingResponseStatus.SUCCESS ->
                        if (shouldLink) LinkingResult.LinkSuccess(response.serialNumber, response.isLinked)
                        else LinkingResult.UnlinkSuccess(response.serialNumber, response.isLinked)
                    ProbeLinkingResponseStatus.INTERNAL_ERROR -> LinkingResult.InternalError(response.serialNumber)
                    ProbeLinkingResponseStatus.UNSUPPORTED_PROBE_MODEL -> LinkingResult.UnsupportedProbeModel(response.serialNumber)
                    ProbeLinkingResponseStatus.MAX_LINKINGS_EXCEEDED -> LinkingResult.MaxLinkagesExceeded(response.serialNumber)
                }
            }
        }
    }

    // endregion
}
