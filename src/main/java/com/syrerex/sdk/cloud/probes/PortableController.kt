/*
 * Drives a Bluetooth probe appliance behind the ApplianceController interface, where many
 * appliance operations either do nothing or answer NOT_ALLOWED. startup queues one block that
 * resolves a single probe target from stored details, starts a MicroCookEngineAdapter per slotted
 * target, connects over BLE and routes incoming messenger messages. Ambient probe status messages
 * update battery level, hardware errors and notifications, feed temperatures to the probe's
 * adapter, and are republished as session status messages that adapter progress reports later
 * read. Adapter reports become entries in sessionStatuses, and the cook status reaches callbacks
 * only once every awaited target has reported. Shared mutable state is changed inside
 * runSynchronously blocks, which run one at a time on syncScope.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.sdk.cloud.probes

import kotlinx.coroutines.rx3.asFlow
import kotlin.time.toJavaInstant

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceController.Request.Callback
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.DisplayTemperature
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.appliance.fromModel
import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.cookengine.CookEngineSnapshotUseCase
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.BurnerRequest
import com.syrerex.model.CookMode
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceClass
import com.syrerex.model.DeviceState
import com.syrerex.model.GrillProgram
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.SessionState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpec
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.UnitMass
import com.syrerex.model.combineProbeTargets
import com.syrerex.model.toFahrenheitString
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.BleConnectionRepository
import com.syrerex.sdk.cloud.MicroCookEngineAdapter
import com.syrerex.sdk.cloud.Report
import com.syrerex.sdk.cloud.ReportCallback
import com.syrerex.sdk.cloud.SmartAppliance
import com.syrerex.sdk.cloud.ble.IncomingAmbientProbeSessionStatus
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.PortableMessenger
import com.syrerex.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.MessageSequencer
import com.syrerex.sdk.cloud.notifications.PortableNotificationData
import com.syrerex.sdk.cloud.notifications.PortableNotificationManager
import com.syrerex.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.syrerex.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import com.syrerex.util.logIfEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * Each instance serves one pairing at one BLE address; its statuses are held in memory and
 * refreshed from BLE messages and cook engine reports.
 */
internal class PortableController(
    internal val appliancePairing: AppliancePairingInternal,
    private val bleAddress: String,
    private val sdkCoroutineScope: CoroutineScope,
    private val clock: Clock,
    private val schedulerFactory: SchedulerFactory,
    private val bleConnectionRepository: BleConnectionRepository,
    private val applianceDetailsRepository: ApplianceDetailsRepository,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    internal val portableNotificationManager: PortableNotificationManager,
    internal val featureSwitchRepository: FeatureSwitchRepository,
    private val sdkStorageRepository: SdkStorageRepository,
    private val cookEngineSnapshotUseCase: CookEngineSnapshotUseCase,
) : ApplianceController {
    internal val log = logging("PortableController")
    /**
     * Starts with no battery level, OTA status up to date and Wi-Fi disabled; later changes
     * replace it with a copy and then pass the new value to every callback's
     * onApplianceStatusDetails.
     */
    override var statusDetails: ApplianceStatusDetails =
        ApplianceStatusDetails(
            batteryLevel = null,
            otaStatus = ApplianceController.OtaUpdateStatus.UP_TO_DATE,
            serialNumber = appliancePairing.serialNumber,
            wifiConnectionStatus = ApplianceController.WifiConnectionStatus.DISABLED
        )
        internal set
    /**
     * Fixed at construction except for sku, which updateApplianceSku swaps in. The temperature
     * range is in deci-Celsius: each DisplayTemperature value is converted with the Fahrenheit
     * unit, its deciCelsius truncated by toInt and then narrowed to Short.
     */
    override var capabilities: ApplianceController.ApplianceCapabilities =
        ApplianceController.ApplianceCapabilities(
            1,
            0,
            null,
            ApplianceSourcedValue.Known(appliancePairing.serialNumber),
            null,
            null,
            DeviceClass.BLUETOOTH_PROBE,
            listOf(
                TemperatureSpec(
                    id = 0,
                    minDc = DisplayTemperature.Value.F_060.toTemperature(TemperatureUnit.FAHRENHEIT)
                        .deciCelsius.toInt().toShort(),
                    maxDc = DisplayTemperature.Value.F_790.toTemperature(TemperatureUnit.FAHRENHEIT)
                        .deciCelsius.toInt().toShort(),
                    defaultDc = DisplayTemperature.Value.F_165.toTemperature(TemperatureUnit.FAHRENHEIT)
                        .deciCelsius.toInt().toShort(),
                    step = 1,
                )
            ),
            null,
            null,
            null,
            ApplianceSourcedValue.Known(listOf(OtherApplianceCapabilities.SUPPORTS_PROBE_TEMPERATURE_RANGE_ALERT)),
            null,
            null,
            0,
        )
        private set
    /**
     * Reads cookTargets, which stays empty until the updateCookTargets block queued from
     * initializeState has run.
     */
    override val supportedTargets: Set<CookTarget>
        get() = cookTargets
    /**
     * Remains null until publishCookStatus first gets past its wait for initial cook engine
     * reports.
     */
    override var cookStatus: ApplianceController.ApplianceCookStatus? = null
        private set
    override val status: ApplianceController.ApplianceStatus
        get() = applianceStatus
    /**
     * toMap hands out a copy, so callers don't see later changes to sessionStatuses and can't
     * change it.
     */
    override val programDimensions: Map<ApplianceController.CookSessionId, SmartAppliance.ApplianceSessionStatus>
        get() = sessionStatuses.toMap()
    /**
     * cookPlans is an empty list that nothing replaces, so this is always empty.
     */
    override val cookSessions: List<ApplianceController.CookSessionStatus>
        get() = cookPlans
    /**
     * lazy is needed because property initializers run in declaration order: messenger,
     * connectionState and the request and message flows are declared below and would still be null
     * here. connectionState is reduced to connected or not, so only switches to or from
     * DISCONNECTED reach observeClears. shareIn with Eagerly starts sharing in controllerScope as
     * soon as the property is first read and keeps the last value for new collectors.
     */
    override val activeSessionSnapshots: Flow<SessionSnapshots> by lazy {
        trackActiveSnapshotsAction.observeClears(
            appliancePairing.id,
            messenger.timestampRepository,
            snapshotRequests,
            connectionState.map { it != ApplianceController.ConnectionState.DISCONNECTED }.distinctUntilChanged(),
            sessionRequests,
            incomingMessages,
        ).shareIn(controllerScope, SharingStarted.Eagerly, 1)
    }
    /**
     * Follows appliancePairing.isPaired, not connectionState.
     */
    override val isConnected: Boolean
        get() = appliancePairing.isPaired
    override val otaStatus: OtaStatus = OtaStatus.UpToDate
    /**
     * Built once per controller; establishAndMonitorBleConnection hands it the BLE messaging and
     * shutdown shuts it down. Its incomingMessages feed observeIncomingMessages and its
     * timestampRepository feeds activeSessionSnapshots.
     */
    private val messenger: PortableMessenger =
        PortableMessenger(
            clock,
            dispatcherProvider,
            schedulerFactory,
            MessageSequencer.createDefault(),
            sdkCoroutineScope,
        )
    internal val logPrefix = "[${appliancePairing.id}]"
    /**
     * Parent for the adapter runs, message observers, snapshot collection and BLE send jobs
     * launched here; shutdown cancels it, ending every coroutine launched on it.
     */
    internal val controllerScope = createScope(sdkCoroutineScope)
    // Single-threaded scope so that work queued through runSynchronously runs in order
    private val syncScope = createScope(controllerScope, dispatcherProvider.io().limitedParallelism(1, "PortableController"))
    /**
     * Set to DISCONNECTED by shutdown.
     */
    internal val connectionState = MutableStateFlow(ApplianceController.ConnectionState.DISCONNECTED)
    /**
     * Backed by a WeakHashMap, so a registered callback stays in the set only while something else
     * still references it.
     */
    internal val callbacks: MutableSet<ApplianceController.Callback> = Collections.newSetFromMap(WeakHashMap())
    internal var applianceStatus: ApplianceController.ApplianceStatus = ApplianceController.ApplianceStatus(
        ApplianceController.ConnectionState.DISCONNECTED,
        DeviceState.UNKNOWN,
        ApplianceController.ConnectionState.DISCONNECTED,
        ApplianceController.ConnectionState.DISCONNECTED
    )
    private var cookTargets: Set<CookTarget> = emptySet()
    /**
     * Keyed by session id; the progress branches of processCookEngineReport remove a target's
     * entries before storing a new one for it.
     */
    private val sessionStatuses = mutableMapOf<ApplianceController.CookSessionId, SmartAppliance.ApplianceSessionStatus>()
    /**
     * StateFlow only emits a value that differs from the current one, so each request adds one
     * here and to sessionRequests instead of setting a fixed value.
     */
    private val snapshotRequests = MutableStateFlow(0L)
    private val sessionRequests = MutableStateFlow(0L)
    /**
     * replay = 1 keeps the latest republished ambient status, so activeSessionSnapshots and the
     * CookProgress branch of processCookEngineReport can read it after it was emitted.
     */
    private val incomingMessages = MutableSharedFlow<IncomingSessionStatusMessage>(replay = 1)
    private val cookPlans = listOf<ApplianceController.CookSessionStatus>()
    private val pendingRequests = listOf<ApplianceController.Request>()
    /**
     * Counts startup calls not yet balanced by shutdown; only the move from 0 to 1 starts the
     * controller and only the move back to 0 tears it down.
     */
    private val startCount = AtomicInteger(0)
    /**
     * The last status logged at info level; isSignificantChange compares each new message against
     * it to choose between info and verbose logging.
     */
    private var lastAmbientStatus: IncomingAmbientProbeSessionStatus? = null
    /**
     * Null before startCookEngine and after shutdown; otherwise the targets that have not yet
     * reported. publishCookStatus stays silent while it is null or non-empty.
     */
    private var awaitingTargets: Set<CookTarget>? = null
    /**
     * Job sending the software revision request on connect; replaced on each connect and cancelled
     * on disconnect.
     */
    private var snapshotJob: Job? = null
    /**
     * Scope of the current BLE connection's watchers; replaced by each
     * establishAndMonitorBleConnection call and cancelled on shutdown.
     */
    private var bleScope: CoroutineScope? = null
    /**
     * Rebuilt by startCookEngine, which creates adapters only for SlottedCookTarget keys; a lookup
     * by any other target finds nothing.
     */
    internal val cookEngineAdapters = mutableMapOf<CookTarget, MicroCookEngineAdapter>()

    /**
     * Operations with no meaning for a probe: these and the similar ones below do nothing, return
     * null or NotSupported, or answer NOT_ALLOWED straight away on the caller's thread.
     */
    override fun powerOff() = Unit

    override fun reboot() = Unit

    override fun dismissAlert() = Unit

    /**
     * Adding the same callback twice keeps a single entry.
     */
    override fun setCallback(callback: ApplianceController.Callback) {
        callbacks.add(callback)
    }

    override suspend fun fetchCapabilities() = Unit

    override suspend fun awaitSessionReady(): ApplianceController.CookSessionId? = null

    override suspend fun linkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult =
        LinkingResult.NotSupported

    override suspend fun unlinkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult =
        LinkingResult.NotSupported

    override fun checkForUpdates(callback: Callback?) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    override fun setDisplayOption(option: ApplianceController.DisplayOptions, callback: Callback?) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    override fun setTemperatureUnit(unit: ApplianceController.TemperatureUnit, callback: Callback?) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    /**
     * Always reports an empty scan result at once.
     */
    override fun scanWifiNetworks(callback: WifiScanResultsCallback) {
        callback.onScanResults(emptyList())
    }

    override fun connectToWifi(networkName: String, password: String?) = Unit

    override fun calibrateTankScale(
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?,
        callback: Callback?,
    ) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    override fun setApplianceTimeZoneId(timeZoneId: String, callback: Callback?) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    override fun requestBurner(
        burnerRequest: BurnerRequest,
        isIgnitionRequest: Boolean,
        callback: Callback?
    ) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    /**
     * Bumps the counter that activeSessionSnapshots watches.
     */
    override fun requestActiveSessionSnapshot() {
        snapshotRequests.value = snapshotRequests.value + 1L
    }

    override fun requestSessionStatusRefresh() {
        sessionRequests.value = sessionRequests.value + 1L
    }

    /**
     * Logs every call, but only the first unbalanced call queues the start-up steps. They run in
     * this order in one block: state and cook targets are resolved before the BLE link and message
     * handling start, and snapshot collection comes last.
     */
    override fun startup() {
        log.i { "$logPrefix Starting up | BLE Address: $bleAddress" }
        if (startCount.getAndIncrement() > 0) return
        runSynchronously {
            initializeState()
            establishAndMonitorBleConnection()
            observeIncomingMessages()
            startActiveSessionSnapshots()
        }
    }

    override fun shutdown() {
        log.i { "$logPrefix Shutdown started" }
        // A shutdown without a matching startup is ignored, so the count does not go below zero.
        if (startCount.get() == 0) return
        if (startCount.decrementAndGet() <= 0) {
            // Teardown is queued behind pending work on syncScope. Once syncScope is cancelled,
            // blocks queued later, including those of a later startup, are not run.
            runSynchronously {
                awaitingTargets = null
                bleConnectionRepository.forget(bleAddress)
                connectionState.value = ApplianceController.ConnectionState.DISCONNECTED
                messenger.shutdown()
                // Cancelling syncScope from inside its own block doesn't stop this block, since
                // none of the following calls suspend; a suspending call placed after this line
                // would throw CancellationException instead of running.
                syncScope.cancel()
                controllerScope.cancel()
                bleScope?.cancel()
            }
        }
    }

    /**
     * Saves the new name to the stored appliance details on the io dispatcher; missing details or
     * any exception give UNKNOWN. onSuccess is called without waiting for the queued
     * updateApplianceName, so the callbacks may learn of the name before or after it.
     */
    override fun setApplianceName(name: String, callback: Callback?) {
        controllerScope.launch(dispatcherProvider.io()) {
            try {
                val applianceDetails = applianceDetailsRepository.load(appliancePairing.id)
                if (applianceDetails == null) {
                    callback?.onComplete(Callback.Error.UNKNOWN)
                    return@launch
                }
                applianceDetailsRepository.save(applianceDetails.copy(displayName = name))
                updateApplianceName(name)
                callback?.onSuccess()
            } catch (e: Exception) {
                callback?.onComplete(Callback.Error.UNKNOWN)
            }
        }
    }

    /**
     * Returns a StartCookingRequest at once; the cook starts later, when the queued runner gets
     * its turn on syncScope.
     */
    override fun startCooking(
        cookProgram: CookProgram,
        selectedDimensions: Map<String, String>,
        target: CookTarget,
        callback: Callback?,
    ): ApplianceController.Request {
        log.i { "$logPrefix startCooking:$target recipeId:${cookProgram.uuid}" }
        runSynchronously {
            StartCookingRunner(cookProgram, target, this@PortableController, callback, selectedDimensions).execute()
        }
        return StartCookingRequest(clock)
    }

    /**
     * Succeeds when an adapter exists for target, after asking it to report the user's
     * confirmation; otherwise NOT_ALLOWED.
     */
    override fun continueCooking(
        cookProgramId: UUID,
        cookPlanId: Int,
        target: SlottedCookTarget,
        callback: Callback?,
    ) {
        log.i { "$logPrefix continueCooking:$cookProgramId $target" }
        runSynchronously {
            cookEngineAdapters[target]?.let {
                it.reportUserConfirmation()
                callback?.onSuccess()
            } ?: run {
                log.w { "$logPrefix continueCooking: failure" }
                callback?.onComplete(Callback.Error.NOT_ALLOWED)
            }
        }
    }

    /**
     * Clears the target's session and cancels its program before checking for an adapter, so a
     * missing adapter still leaves the target without a cook while the callback gets NOT_ALLOWED.
     */
    override fun startPrimitiveCook(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: Callback?,
    ): ApplianceController.Request {
        log.i { "$logPrefix startPrimitiveCook: $target $trigger" }
        runSynchronously {
            cancelExistingCookOnTarget(target)
            cookEngineAdapters[target]?.let {
                val program = createSmartCookProgram(trigger)
                it.runProgram(program)
                callback?.onSuccess()
            } ?: run {
                log.w { "$logPrefix startPrimitiveCook: failure" }
                callback?.onComplete(Callback.Error.NOT_ALLOWED)
            }
        }
        return StartPrimitiveCookRequest(clock)
    }

    /**
     * Unlike the trigger overload, this one logs nothing and returns no request; the runner does
     * the work on syncScope.
     */
    override fun startPrimitiveCook(built: CookPrimitiveBuilder.Built, target: CookTarget, callback: Callback?) {
        runSynchronously {
            StartPrimitiveCookRunner(target, callback, built, this@PortableController).execute()
        }
    }

    override fun startCook(
        cookMode: CookMode,
        targetTemp: Temperature?,
        simpleIntensity: UByte?,
        mainBurnerRequest: List<BurnerRequest>?,
        isIgnitionRequest: Boolean?,
        callback: Callback?,
    ) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    /**
     * Looks the session up by id among the current statuses and cancels whatever runs on that
     * session's target; an unknown id gives NOT_ALLOWED. The returned request is created before
     * the lookup runs.
     */
    override fun cancelCooking(
        sessionId: ApplianceController.CookSessionId,
        callback: Callback?,
    ): ApplianceController.Request {
        log.i { "$logPrefix cancelCooking:session: $sessionId" }
        runSynchronously {
            @Suppress("DEPRECATION")
            val session = sessionStatuses.values.firstOrNull { it.sessionId == sessionId }
            session?.let {
                cancelExistingCookOnTarget(it.target)
                callback?.onSuccess()
            } ?: run {
                log.w { "$logPrefix cancelCooking: failure" }
                callback?.onComplete(Callback.Error.NOT_ALLOWED)
            }
        }
        return PortableController_cancelCooking_3(clock)
    }

    override fun stopCook(callback: Callback?) {
        callback?.onComplete(Callback.Error.NOT_ALLOWED)
    }

    /**
     * Returns a SetTimerRequest at once while SetTimerCoroutine is queued on syncScope.
     */
    override fun setTimer(
        milliseconds: Int,
        target: CookTarget,
        callback: Callback?,
    ): ApplianceController.Request {
        log.i { "$logPrefix setTimer:$milliseconds $target" }
        runSynchronously {
            SetTimerCoroutine(milliseconds, this@PortableController, target, callback).execute()
        }
        return SetTimerRequest(clock)
    }

    /**
     * For a probe target the first session on it is kept as a PROBED entry carrying over the
     * ambient and probe temperatures; for any other target every session on it is removed. Either
     * way the cook status is published before the adapter's program is cancelled. A probe target
     * with no session changes and cancels nothing.
     */
    internal suspend fun cancelExistingCookOnTarget(target: CookTarget) {
        if (target is ProbeTarget) {
            sessionStatuses
                .entries
                .firstOrNull { it.value.target == target }
                ?.let {
                    // Keep the probe listed, but without an active cook session
                    sessionStatuses[it.key] = SmartAppliance.ApplianceSessionStatus(
                        target = it.value.target,
                        state = SessionState.PROBED,
                        sessionId = SmartCookSessionId(
                            appliancePairing.id,
                            it.value.target,
                            UUID(0, 0),
                            0u,
                            0,
                        ),
                        ambientTempMc = it.value.ambientTempMc,
                        currentProbeTempMc = it.value.currentProbeTempMc,
                    )

                    publishCookStatus()

                    cookEngineAdapters[it.value.target]?.cancelProgram()
                }
        } else {
            removeSessionsForTarget(target)

            publishCookStatus()

            cookEngineAdapters[target]?.cancelProgram()
        }
    }

    /**
     * Queued, so when called from initializeState, which is itself running in a syncScope block,
     * cookTargets changes only after that block finishes or suspends.
     */
    private fun updateCookTargets(targetsSet: Set<CookTarget>) = runSynchronously {
        cookTargets = targetsSet
        callbacks.forEach { it.onTargetsChanged(this@PortableController, targetsSet) }
    }

    /**
     * Queued like updateCookTargets; callbacks receive the whole capabilities object with the new
     * sku.
     */
    private fun updateApplianceSku(sku: String) = runSynchronously {
        capabilities = capabilities.copy(sku = sku)
        for (callback in callbacks) {
            callback.onCapabilities(this@PortableController, capabilities)
        }
    }

    private fun updateApplianceName(name: String) = runSynchronously {
        statusDetails = statusDetails.copy(displayName = name)
        for (callback in callbacks) {
            callback.onApplianceStatusDetails(this@PortableController, statusDetails, appliancePairing.id)
        }
    }

    /**
     * Skipped while initial reports are awaited. Otherwise builds a cook status from every current
     * session with an all-null SmartCookStatus, stores it in cookStatus and hands the same object
     * to each callback.
     */
    private fun publishCookStatus() {
        if (isAwaitingInitialReports()) {
            log.v { "$logPrefix Not producing cook status change, yet. Still awaiting initial cook engine reports from: $awaitingTargets" }
        } else {
            @Suppress("DEPRECATION")
            val sessions = sessionStatuses.values.toList()
            val newCookStatus = com.syrerex.model.ApplianceCookStatus(
                SmartAppliance.SmartCookStatus(null, null, null, null, null, null, null, null, null),
                sessions,
                emptyList(),
                appliancePairing.id,
                null,
            )
            cookStatus = newCookStatus
            callbacks.forEach { it.onCookStatus(this@PortableController, newCookStatus) }
        }
    }

    /**
     * filter copies the matching entries into a list first, so removing from the map inside
     * forEach doesn't change the map while it is being iterated.
     */
    private fun removeSessionsForTarget(target: CookTarget) {
        sessionStatuses.entries
            .filter {
                @Suppress("DEPRECATION")
                it.value.target == target
            }
            .forEach { sessionStatuses.remove(it.key) }
    }

    /**
     * Setting awaitingTargets before any adapter runs makes publishCookStatus wait until each
     * target reports.
     */
    internal suspend fun startCookEngine(targetsSet: Set<CookTarget>) {
        awaitingTargets = targetsSet

        // Old adapters are cancelled and dropped before new ones are built, so calling this again
        // replaces rather than adds engines.
        for (adapter in cookEngineAdapters.values) {
            adapter.cancelProgram()
        }
        cookEngineAdapters.clear()

        for (target in targetsSet) {
            // Only slotted targets get an adapter, while awaitingTargets holds every target passed
            // in.
            if (target is SlottedCookTarget) {
                // A missing serial number falls back to the literal text unknown.
                val dataRepositoryHash = appliancePairing.serialNumber ?: "unknown"

                val adapter = MicroCookEngineAdapter(
                    serialNumber = dataRepositoryHash,
                    applianceId = appliancePairing.id,
                    cookTarget = target,
                    reportCallback = ReportCallback { cookTarget, grillProgram, report ->
                        onCookEngineReport(cookTarget, grillProgram, report)
                    },
                    applianceInfoRepository = applianceInfoRepository,
                    sdkStorageRepository = sdkStorageRepository,
                    controllerScope = controllerScope,
                    cookEngineSnapshotUseCase = cookEngineSnapshotUseCase,
                    dispatcherProvider = dispatcherProvider,
                )
                cookEngineAdapters[target] = adapter
                // Each adapter runs in its own coroutine on controllerScope, so shutdown's
                // controllerScope.cancel stops it.
                controllerScope.launch(dispatcherProvider.io()) { adapter.run() }
            }
        }
    }

    /**
     * Replacing the snapshot job cancels a request still pending from an earlier connection before
     * a new software revision request is sent; the reply comes back through handleIncomingMessage.
     */
    internal fun doOnBleConnected() {
        replaceSnapshotJob(
            controllerScope.launch(dispatcherProvider.io()) {
                messenger.send(ReadSoftwareRevisionMessage())
            }
        )
        // Only adapters keyed by a ProbeTarget are passed on, each in its own coroutine.
        cookEngineAdapters.filterKeys { it is ProbeTarget }.forEach {
            controllerScope.launch { markProbesPresent(it) }
        }
    }

    /**
     * Mirror of doOnBleConnected: the pending revision request is cancelled and probe-keyed
     * adapters go to markProbesAbsent.
     */
    internal fun doOnBleDisconnected() {
        replaceSnapshotJob(null)
        cookEngineAdapters.filterKeys { it is ProbeTarget }.forEach {
            controllerScope.launch { markProbesAbsent(it) }
        }
    }

    /**
     * Cancels the previous job, if any, before storing the new one, so at most one is tracked;
     * passing null only cancels.
     */
    private fun replaceSnapshotJob(job: Job?) {
        snapshotJob?.cancel()
        snapshotJob = job
    }

    /**
     * Reading activeSessionSnapshots creates the lazy shared flow, and collecting with no action
     * keeps a subscriber for as long as controllerScope lives; the values are dropped here.
     */
    private fun startActiveSessionSnapshots() {
        controllerScope.launch(dispatcherProvider.io()) {
            activeSessionSnapshots.collect()
        }
    }

    /**
     * asFlow turns the messenger's RxJava stream into a Flow, collected on the io dispatcher until
     * controllerScope is cancelled.
     */
    private fun observeIncomingMessages() {
        controllerScope.launch(dispatcherProvider.io()) {
            messenger.incomingMessages.asFlow()
                .collect(::handleIncomingMessage)
        }
    }

    /**
     * Each message is queued through runSynchronously and nothing waits for it, so a slow handler
     * does not hold up collection, and handling is ordered with other runSynchronously blocks.
     * Message types other than the two below are ignored.
     */
    private fun handleIncomingMessage(message: Any) {
        when (message) {
            is IncomingAmbientProbeSessionStatus -> runSynchronously { handleAmbientProbeStatus(message) }
            is IncomingSoftwareRevisionMessage -> runSynchronously { handleIncomingSoftwareRevision(message) }
        }
    }

    /**
     * combine emits only after both the connection error flow and the feature switch have produced
     * a value, then on every change of either; the error is shown when the link reports one or the
     * switch forces it on.
     */
    private suspend fun observeWaspConnectionError(bleAppliance: BleConnectionRepository.BleAppliance) {
        combine(
            bleAppliance.messaging.connectionError,
            featureSwitchRepository.waspConnectionErrorSwitch(),
        ) { hasConnectionError, switchEnabled ->
            val showError = hasConnectionError || switchEnabled
            // Each combined value is queued, so updates reach WaspConnectionErrorUpdate in arrival
            // order.
            runSynchronously { WaspConnectionErrorUpdate(this@PortableController, showError).execute() }
        }.collect()
    }

    /**
     * Logs the message and republishes it for session readers; then, if a probe target exists,
     * forwards temperatures to its adapter, updates battery and probe fault in statusDetails,
     * raises notifications and saves identity fields to stored details. Without a probe target it
     * stops after republishing.
     */
    internal suspend fun handleAmbientProbeStatus(message: IncomingAmbientProbeSessionStatus) {
        val receivedMessage = { "$logPrefix Received: $message" }
        // lastAmbientStatus moves only on a significant change, so small drifts are compared
        // against the last info-logged message rather than the previous one.
        if (message.isSignificantChange(lastAmbientStatus)) {
            log.i(msg = receivedMessage)
            lastAmbientStatus = message
        } else {
            log.v(msg = receivedMessage)
        }

        val applianceModel = appliancePairing.model.fromModel()
        // Republish the probe status as a session status message
        incomingMessages.emit(
            message.toIncomingSessionStatusMessage(
                applianceModel = applianceModel,
                serialNumber = appliancePairing.serialNumber,
                sku = capabilities.sku,
            )
        )

        // Null when the message has none, which clears batteryLevel in statusDetails and skips the
        // battery notification.
        val batteryStatus = message.batteryStatus?.toInt()

        // Uses the first probe target; supportedTargets is empty until initializeState's queued
        // update has run.
        val target = supportedTargets.filterIsInstance<ProbeTarget>().firstOrNull()
        if (target == null) {
            log.logIfEnabled("$logPrefix No ProbeTarget, was startup() called?")
            return
        }

        val minTemp = message.minTemperature
        val maxTemp = message.lastTemperature
        val probeTemp = message.temperatureForBatwoman(applianceModel)
        val thresholds =
            PortablesTemperatureThresholds(
                appliancePairing.model.fromModel(),
                featureSwitchRepository.portableThresholdsSwitch().value
            )

        // The adapter gets temperatures only when the message carries a minimum temperature.
        if (minTemp != null) {
            cookEngineAdapters[target]?.reportTemperatures(minTemp, probeTemp)
        }
        // A -255 °C reading marks a missing or faulty probe
        val hasThermocoupleError = message.rawTemperatures.contains(Temperature.fromCelsius(-255.0))

        // Adds PROBE_FAULT while the fault reading is present and removes it otherwise; distinct
        // afterwards keeps at most one copy, so a later minus clears it fully.
        val hardwareErrors = statusDetails.hardwareErrors.orEmpty().run {
            if (hasThermocoupleError)
                this.plus(PROBE_FAULT)
            else
                this.minus(PROBE_FAULT)
        }

        statusDetails =
            statusDetails.copy(
                batteryLevel = batteryStatus,
                hardwareErrors = hardwareErrors.distinct(),
            )
        // Every message pushes statusDetails to all callbacks, even when nothing in it changed.
        callbacks.forEach { callback -> callback.onApplianceStatusDetails(this, statusDetails, appliancePairing.id) }

        // minTemp fills the probeTemp parameter and maxTemp the rawAmbientTemperature parameter.
        sendProbeNotifications(applianceModel, hasThermocoupleError, batteryStatus, minTemp, maxTemp, thresholds)

        // Update local persisted data
        val applianceDetails = applianceDetailsRepository.load(appliancePairing.id)
            ?: return
        // Stored details are refreshed only when they already exist; serial, sku and other
        // capabilities are written over on each message.
        applianceDetailsRepository.save(
            applianceDetails.copy(
                serialNumber = appliancePairing.serialNumber,
                sku = capabilities.sku,
                otherCapabilities = capabilities.otherCapabilities
            )
        )
    }

    /**
     * Hands each applicable notification to portableNotificationManager with a block that raises
     * the matching SDK notification on the callbacks. The probe disconnect notification is passed
     * on every call, the others only when their inputs are present.
     */
    private fun sendProbeNotifications(
        applianceModel: ApplianceModel,
        hasThermocoupleError: Boolean,
        batteryLevel: Int?,
        probeTemp: Temperature?,
        rawAmbientTemperature: Temperature?,
        thresholds: PortablesTemperatureThresholds,
    ) {
        if (hasThermocoupleError) {
            portableNotificationManager.show(PortableNotificationData.HardwareTemperatureSensorError(appliancePairing.id)) {
                notifyHardwareError(7)
            }
        }

        if (batteryLevel != null) {
            portableNotificationManager.show(PortableNotificationData.BatteryLevel(appliancePairing.id, batteryLevel)) {
                notifyDeviceWarning(4)
            }
        }

        // The food and ambient threshold notifications need both temperatures; if either is
        // missing neither is passed.
        if (probeTemp != null && rawAmbientTemperature != null) {
            portableNotificationManager.show(
                PortableNotificationData.FoodProbeTemperature(
                    appliancePairing.id,
                    probeTemp,
                    thresholds.foodProbeThreshold
                )
            ) {
                log.i { "$logPrefix Food probe temperature threshold reached ${probeTemp.toFahrenheitString()}" }

                notifyDeviceWarning(12)
            }

            portableNotificationManager.show(
                PortableNotificationData.AmbientProbeTemperature(
                    appliancePairing.id,
                    rawAmbientTemperature,
                    thresholds.ambientThreshold
                )
            ) {
                log.i { "$logPrefix Ambient probe temperature threshold reached ${rawAmbientTemperature.toFahrenheitString()}" }

                // Only the Wasp and Batwoman models raise a device warning for the ambient
                // threshold; other models just log.
                when (applianceModel) {
                    ApplianceModel.Portable.Wasp -> {
                        notifyDeviceWarning(11)
                    }

                    ApplianceModel.Portable.Batwoman -> {
                        notifyDeviceWarning(13)
                    }

                    else -> Unit
                }
            }
        }

        // active is fixed now for the notification data, while the block re-reads sessionStatuses
        // when it runs, so the warning depends on the sessions at that later time.
        val active = sessionStatuses.values.any { it.state == SessionState.ACTIVE || it.state == SessionState.ACTIVE_FIXED }
        portableNotificationManager.show(PortableNotificationData.ProbeDisconnected(appliancePairing.id, active, controllerScope)) {
            if (sessionStatuses.values.any { it.state == SessionState.ACTIVE || it.state == SessionState.ACTIVE_FIXED }) {
                notifyDeviceWarning(15)
            }
        }
    }

    /**
     * Stores the reported revision in statusDetails, tells every callback and, if stored details
     * exist, saves it there too.
     */
    internal suspend fun handleIncomingSoftwareRevision(message: IncomingSoftwareRevisionMessage) {
        statusDetails =
            statusDetails.copy(softwareVersion = message.softwareRevision)
        callbacks.forEach { callback ->
            callback.onApplianceStatusDetails(this, statusDetails, appliancePairing.id)
        }
        val applianceDetails = applianceDetailsRepository.load(appliancePairing.id)
            ?: return
        applianceDetailsRepository.save(
            applianceDetails.copy(
                softwareVersion = message.softwareRevision
            )
        )
    }

    /**
     * Resolves SKU and serial, publishes the single probe target and sku, then starts the cook
     * engines. A missing SKU or serial throws from error and is only logged, leaving the targets
     * empty and no adapters started.
     */
    private suspend fun initializeState() {
        log.d { "$logPrefix initializeState" }
        try {
            val applianceDetails = applianceDetailsRepository.load(appliancePairing.id)
            // Queued, so the stored name reaches callbacks after this start-up block finishes or
            // suspends.
            applianceDetails?.displayName?.let { updateApplianceName(it) }

            // Stored SKU first, then one derived from the serial number; with neither, start-up
            // stops here.
            val sku = applianceDetails?.sku
                ?: appliancePairing.serialNumber?.let { defaultSkuForSerial(it) }
                ?: error("Unable to resolve SKU")

            val serial = appliancePairing.serialNumber ?: error("Missing serial number")
            val targets = combineProbeTargets(PortableProbeTarget(0, serial, sku))

            // Both updates are queued, while startCookEngine below runs directly inside this
            // block.
            updateCookTargets(targets)
            updateApplianceSku(sku)

            // Start the cook engines now that the targets are known
            startCookEngine(targets)
        } catch (e: Exception) {
            log.logIfEnabled("[$logPrefix Error initializing state", e)
        }
    }

    /**
     * Connects to bleAddress, wires the messenger to that connection and starts two watchers in a
     * fresh bleScope: one for connection errors and one running monitorBleConnection.
     */
    private fun establishAndMonitorBleConnection() {
        val bleAppliance = bleConnectionRepository.connectAlternate(bleAddress)
        messenger.setBleMessaging(bleAppliance.messaging)

        // Cancels the watchers of any earlier connection so only one set runs.
        bleScope?.cancel()
        val newScope = createScope(controllerScope)
        bleScope = newScope
        newScope.launch(dispatcherProvider.io()) { observeWaspConnectionError(bleAppliance) }
        newScope.launch(dispatcherProvider.io()) { monitorBleConnection(bleAppliance) }
    }

    /**
     * True until startCookEngine has set the awaited targets and each has reported. Example:
     * awaiting {A, B}, A reports Started, leaving {B}, still true; B reports progress, leaving an
     * empty set, false.
     */
    private fun isAwaitingInitialReports() = awaitingTargets == null || awaitingTargets!!.isNotEmpty()

    /** Returns whether the cook status should be published afterwards. */
    internal suspend fun processCookEngineReport(
        target: SlottedCookTarget,
        grillProgram: GrillProgram?,
        report: Report,
    ): Boolean = when (report) {
        // Started and Exception always remove the target from awaitingTargets; Stopped leaves it
        // awaited.
        Report.Started -> {
            log.d { "$logPrefix Started: $target" }
            awaitingTargets = awaitingTargets?.minus(target)
            true
        }

        Report.Stopped -> {
            log.i { "$logPrefix Stopped: $target" }
            true
        }

        // The target's sessions are cleared through cancelExistingCookOnTarget, which may publish
        // on its own, and true makes the caller publish again.
        Report.Exception -> {
            log.w { "$logPrefix Exception: $target" }
            awaitingTargets = awaitingTargets?.minus(target)
            cancelExistingCookOnTarget(target)
            true
        }

        is Report.CookProgress -> {
            log.d { "$logPrefix CookProgress: $target" }

            // Reads the latest republished ambient status kept by replay; before any has been
            // emitted, firstOrNull suspends until handleAmbientProbeStatus emits one.
            val latest = incomingMessages.firstOrNull()
            val probeSession = latest?.probeSessions?.firstOrNull()

            // Battery, segment and case temperatures come from the first probe session of that
            // status and are null when there is none.
            val probeSessionStatus = report.probeSessionStatus.copy(
                batteryLevel = probeSession?.batteryLevel,
                segmentTempsDc = probeSession?.segmentTempsDc,
                caseTempDc = probeSession?.caseTempDc,
            )
            // A null status or session id returns false without touching sessionStatuses or
            // awaitingTargets.
            val sessionStatus = probeSessionStatus.toSaberStatus(target, grillProgram, appliancePairing.id)
            if (sessionStatus == null) {
                false
            } else {
                @Suppress("DEPRECATION")
                val sessionId = probeSessionStatus.buildSessionId(appliancePairing)
                if (sessionId == null) {
                    false
                } else {
                    // Old sessions are removed by the session id's target before the new one is
                    // stored.
                    removeSessionsForTarget(sessionId.target)
                    sessionStatuses[sessionId] = sessionStatus
                    awaitingTargets = awaitingTargets?.minus(target)
                    true
                }
            }
        }

        is Report.TimeProgress -> {
            log.d { "$logPrefix TimeProgress: $target" }
            // Unlike the other progress branches, the target's sessions are removed before the
            // session id is checked, so a null id leaves the target with no session and nothing
            // published.
            removeSessionsForTarget(target)
            val timedSessionStatus = report.timedSessionStatus

            val sessionId = timedSessionStatus.sessionIdForPairing(appliancePairing)
            if (sessionId == null) {
                false
            } else {
                // timerMs is the full length, remaining plus elapsed: 60000 ms left and 30000 ms
                // elapsed give 90000; the start time is converted to java.time.Instant when
                // present.
                @Suppress("DEPRECATION")
                val sessionStatus = SmartAppliance.ApplianceSessionStatus(
                    percentage = 0.0f,
                    target = target,
                    activeStep = null,
                    state = timedSessionStatus.state,
                    sessionId = sessionId,
                    timerMs = timedSessionStatus.timeRemaining + timedSessionStatus.timeElapsed,
                    elapsedTimeMs = timedSessionStatus.timeElapsed,
                    timerStarted = report.programStartTime?.toJavaInstant(),
                    timerDuration = timedSessionStatus.duration,
                )
                sessionStatuses[sessionId] = sessionStatus
                awaitingTargets = awaitingTargets?.minus(target)
                true
            }
        }

        is Report.TimedCookProgress -> {
            log.d { "$logPrefix TimedCookProgress: $target" }
            // Without a grill program the target only stops being awaited and true is returned,
            // leaving its sessions as they are.
            if (grillProgram != null) {
                val sessionStatus = report.timedSessionStatus.toApplianceSessionStatus(grillProgram, appliancePairing.id)
                if (sessionStatus == null) {
                    log.i { "$logPrefix failed to get sessionStatus: $report" }
                    false
                } else {
                    val sessionId = report.timedSessionStatus.sessionIdForPairing(appliancePairing)
                    if (sessionId == null) {
                        false
                    } else {
                        removeSessionsForTarget(sessionId.target)
                        sessionStatuses[sessionId] = sessionStatus
                        awaitingTargets = awaitingTargets?.minus(target)
                        true
                    }
                }
            } else {
                awaitingTargets = awaitingTargets?.minus(target)
                true
            }
        }

        is Report.AdapterNotification -> {
            // Sessions and awaitingTargets are left alone; the notification goes to every
            // callback.
            log.d { "$logPrefix AdapterNotification: $target" }
            val notification = report.notification
            // This notification is tagged with the pairing data's appliance id.
            notification.applianceId = appliancePairing.data.applianceId
            callbacks.forEach { callback -> callback.onSdkNotification(this, notification) }
            true
        }
    }

    /**
     * Queues block on syncScope and returns without waiting. Blocks start in launch order and run
     * one at a time, but a block that suspends lets the next queued block run before it resumes,
     * so state read before a suspension point may differ after it.
     */
    internal fun runSynchronously(block: suspend () -> Unit) {
        syncScope.launch {
            // Blocks dispatched after syncScope is cancelled skip their work; a block already
            // running is not interrupted by this check.
            if (syncScope.isActive) {
                block()
            }
        }
    }

    /**
     * Each callback gets its own notification object carrying the pairing's appliance id.
     */
    internal fun notifyHardwareError(bitPosition: Byte) {
        for (callback in callbacks) {
            val error = SdkDeviceErrorNotification.HardwareError(bitPosition)
            error.applianceId = appliancePairing.id
            callback.onSdkNotification(this, error)
        }
    }

    /**
     * Same pattern as notifyHardwareError, for device warnings.
     */
    private fun notifyDeviceWarning(bitPosition: Byte) {
        for (callback in callbacks) {
            val warning = SdkDeviceWarningNotification.DeviceWarning(bitPosition)
            warning.applianceId = appliancePairing.id
            callback.onSdkNotification(this, warning)
        }
    }

    /**
     * The whole step runs as one queued block, publishing only when processCookEngineReport
     * returns true.
     */
    private fun onCookEngineReport(cookTarget: SlottedCookTarget, program: SmartCookProgram?, report: Report) = runSynchronously {
        processCookEngineReport(cookTarget, program, report)
            .takeIf { it }
            ?.run {
                publishCookStatus()
            }
    }

    companion object {
        internal val THERMOCOUPLE_FAULT = ApplianceController.HardwareError(3.toUByte().toInt())
        /**
         * Added to or removed from statusDetails.hardwareErrors by handleAmbientProbeStatus.
         */
        private val PROBE_FAULT = ApplianceController.HardwareError(7.toUByte().toInt())

        /**
         * Decides the log level for ambient statuses: the first message, a new boot count, a
         * sequence jump of 15 or more either way, a changed number of readings or any reading
         * moving by 2 °C or more counts as significant.
         */
        private fun IncomingAmbientProbeSessionStatus.isSignificantChange(other: IncomingAmbientProbeSessionStatus?): Boolean {
            return when {
                other == null -> true
                bootCount != other.bootCount -> true
                // Example: last logged sequence 100; 114 is a gap of 14 and not enough on its own,
                // while 115 or 85 is.
                abs(sequenceNumber - other.sequenceNumber) >= 15 -> true
                rawTemperatures.size != other.rawTemperatures.size -> true
                else -> rawTemperatures.indices.any { index ->
                    val value = rawTemperatures[index].celsius
                    val otherValue = other.rawTemperatures[index].celsius
                    // Readings are compared index by index in Celsius: 20.0 against 21.9 differs
                    // by 1.9 and is not significant, 20.0 against 22.0 is.
                    abs(value - otherValue) >= 2.0
                }
            }
        }
    }

    /**
     * Builds a controller for one pairing and BLE address under the given SDK scope.
     */
    internal interface Factory {
        fun create(
            appliancePairing: AppliancePairingInternal,
            bleAddress: String,
            sdkCoroutineScope: CoroutineScope,
        ): PortableController
    }
}
