/*
 * Drives one appliance over a local HMI messaging link. Controller calls become outgoing payload
 * messages, and incoming messages become cached state plus callbacks. resumeCook connects,
 * subscribes dispatchMessage to the message stream and starts two background jobs; shutdown
 * disconnects, disposes those subscriptions and cancels the jobs. Every outgoing request goes
 * through sendMessage, which sends on the coroutine scope and reports success once the sends
 * return. Incoming status, capability, session and notification messages update the fields that
 * back the status getters, then reach every callback added through refreshStatus. OTA progress
 * lives in a StateFlow that restart advances and a resumeCook job forwards to the appliance's
 * OtaInfoApi.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication
import com.zensaro.appliance.communication.interfaces.OtaInfoApi
import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.isInProgress
import com.zensaro.model.BurnerRequest
import com.zensaro.model.CookMode
import com.zensaro.model.CookPrimitiveBuilder
import com.zensaro.model.CookProgram
import com.zensaro.model.CookTarget
import com.zensaro.model.IRIntensity
import com.zensaro.model.PendingPairing
import com.zensaro.model.ProbeTarget
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.zensaro.model.UnitMass
import com.zensaro.model.probeTargetsBelow
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.OtaManager
import com.zensaro.sdk.cloud.SaberController
import com.zensaro.sdk.cloud.ble.ApplianceCommand
import com.zensaro.sdk.cloud.ble.ConfigureWifiMessage
import com.zensaro.sdk.cloud.ble.ErrorType
import com.zensaro.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingHandshakeRequiredMessage
import com.zensaro.sdk.cloud.ble.IncomingHandshakeSuccessMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.IncomingPairingRequiredMessage
import com.zensaro.sdk.cloud.ble.IncomingPairingResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingProgramDetailsMessage
import com.zensaro.sdk.cloud.ble.IncomingProxyRequestMessage
import com.zensaro.sdk.cloud.ble.IncomingSessionDetailsResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.zensaro.sdk.cloud.ble.OutgoingPayloadMessage
import com.zensaro.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.zensaro.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.zensaro.sdk.cloud.ble.SaberMessageFactory
import com.zensaro.sdk.cloud.ble.ScanWifiNetworks
import com.zensaro.sdk.cloud.ble.SessionType
import com.zensaro.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.zensaro.sdk.cloud.ble.SetApplianceGlobalTankScaleMessage
import com.zensaro.sdk.cloud.ble.SetApplianceNameMessage
import com.zensaro.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.zensaro.sdk.cloud.ble.SetCookModeMessage
import com.zensaro.sdk.cloud.ble.ToggleLedLightsMessage
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.models.GalaxyPrimitiveBuilder
import com.zensaro.sdk.cloud.models.SaberPrimitiveBuilder
import com.zensaro.sdk.cloud.models.applyPrompt
import com.zensaro.sdk.cloud.models.saber.resolveStartedAt
import com.zensaro.sdk.cloud.models.toSessionType
import com.zensaro.sdk.cloud.notifications.JuneNotificationInternal
import com.zensaro.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.zensaro.sdk.cloud.notifications.SdkDeviceEvent
import com.zensaro.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification
import com.zensaro.sdk.cloud.notifications.SdkNewPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkPushNotification
import com.zensaro.sdk.cloud.notifications.SdkSessionEvent
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.zensaro.sdk.cloud.unix.toMessage
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.findPlanById
import com.zensaro.version.MessageVersion
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.rxCompletable
import org.lighthousegames.logging.logging

/**
 * Holds per-appliance state for one local link; the cached fields stay null or default until the
 * matching incoming message arrives after resumeCook.
 */
class LocalApplianceController(
    private val clock: Clock,
    private val localHmiMessaging: LocalHmiMessaging,
    private val messageVersion: MessageVersion,
    private val scope: CoroutineScope,
    private val schedulerFactory: SchedulerFactory,
    private val otaManager: OtaManager,
    private val applianceId: String,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    private val dispatcherProvider: DispatcherProvider,
    private val serialNumber: String,
    private val softwareVersion: String,
    private val minUploadSeverity: Flow<Int>,
    private val writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
    private val applianceCommunication: ApplianceCommunication,
) : ApplianceController {

    /**
     * Rx subscription to connection-status changes, created in resumeCook and disposed in
     * shutdown.
     */
    private var connectionStatusDisposable: Disposable? = null
    /**
     * Rx subscription that routes each incoming message into dispatchMessage; set in resumeCook,
     * disposed in shutdown.
     */
    private var incomingMessagesDisposable: Disposable? = null
    private var additionalDisposable: Disposable? = null
    /**
     * Job that forwards otaStatus changes to the appliance; swapped only through setStatusJob so
     * the previous job is cancelled first.
     */
    private var callbacksJob: Job? = null
    /**
     * Job that queries OTA update status at start-up; swapped only through setIntensityJobSlot.
     */
    private var grpcInitJob: Job? = null
    /**
     * Job running the update query and install started by restart; swapped only through setOtaJob.
     */
    private var otaJob: Job? = null
    /**
     * Weak, one-shot reference to the caller waiting for Wi-Fi scan results, so a pending scan
     * does not keep that caller alive.
     */
    private var wifiScanCallbackRef: WeakReference<WifiScanResultsCallback>? = null

    /**
     * Last status details built by handleApplianceStatus; null until the first status response.
     */
    private var applianceStatusDetails: ApplianceStatusDetails? = null
    private var applianceCapabilities: ApplianceController.ApplianceCapabilities? = null
    /**
     * Last cook status built by handleSessionStatus; setIntensity refuses with NOT_ALLOWED while
     * this is null.
     */
    private var applianceCookStatus: ApplianceController.ApplianceCookStatus? = null
    /**
     * Incremented by checkForUpdates; each new value is passed to activeSnapshots as part of its
     * inputs.
     */
    private val counter = MutableStateFlow(0L)
    private var applianceStatus = ApplianceController.ApplianceStatus.default
    /**
     * Starts from probeTargetsBelow(4) and is replaced only when a capabilities message carries a
     * probe count.
     */
    private var slottedCookTargets: Set<SlottedCookTarget> = probeTargetsBelow(4)
    /**
     * Listeners added by refreshStatus; as a Set, adding the same callback twice keeps one entry.
     */
    private val callbacks = mutableSetOf<ApplianceController.Callback>()
    /**
     * Session map rebuilt from scratch by every session status message; LinkedHashMap keeps the
     * probe, timed, timer insertion order for dimensions.
     */
    private var sessionStatuses: MutableMap<SaberCookSessionId, SaberController.SaberStatus> = LinkedHashMap()
    /**
     * Cook programs keyed by program id; handleSessionStatus reads them for timed sessions, and
     * prompt events update the matching plan in place.
     */
    private val cookPrograms = mutableMapOf<UUID, SaberCookProgram>()

    /**
     * Current OTA state; restart writes it, getOtaStatus reads it, and the job from resumeCook
     * forwards every emitted value to the appliance.
     */
    private val otaStatus = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)

    /**
     * Starts eagerly with Int.MAX_VALUE, so until minUploadSeverity emits, handleSystemLog uploads
     * only a log whose severity equals Int.MAX_VALUE.
     */
    private val minUploadSeverityState: StateFlow<Int> = minUploadSeverity.stateIn(
        scope,
        SharingStarted.Eagerly,
        Int.MAX_VALUE,
    )

    /**
     * Built on the first eventStream access and shared with replay 1, so later collectors first
     * get the latest snapshot.
     */
    private val activeSessionSnapshots by lazy {
        // READY maps to CONNECTED and every other status maps to DISCONNECTED;
        // distinctUntilChanged drops repeats, e.g. two READY statuses in a row yield one
        // CONNECTED.
        val connectionState = localHmiMessaging.connectionStatusObservable.asFlow()
            .map { connectionStatus ->
                if (connectionStatus == Messaging.Status.READY) {
                    ApplianceController.ConnectionState.CONNECTED
                } else {
                    ApplianceController.ConnectionState.DISCONNECTED
                }
            }
            .distinctUntilChanged()
        // Only session status messages feed the snapshot tracker; sharing with replay 1 gives a
        // late subscriber the last one.
        val sessionStatusMessages = localHmiMessaging.messageFlow.asFlow()
            .filterIsInstance<IncomingSessionStatusMessage>()
            .shareIn(scope, SharingStarted.Lazily, 1)
        trackActiveSnapshotsAction.activeSnapshots(
            "local",
            localHmiMessaging.timestampRepository,
            connectionState,
            counter,
            sessionStatusMessages,
        ).shareIn(scope, SharingStarted.Lazily, 1)
    }

    override val status
        get() = applianceStatus
    override val statusDetails
        get() = applianceStatusDetails

    override val cookStatus
        get() = applianceCookStatus

    override val capabilities
        get() = applianceCapabilities

    /**
     * Returns a copy, so callers do not see the map being cleared and refilled by the next session
     * status message.
     */
    override val dimensions: Map<SaberCookSessionId, SaberController.SaberStatus>
        get() = sessionStatuses.toMap()

    override val eventStream get() = activeSessionSnapshots

    /**
     * Sends one display-options message; the callback fires once the send returns, not on an
     * appliance reply.
     */
    override fun setDisplayOptions2(option: ApplianceController.DisplayOptions, callback: ApplianceController.Request.Callback?) {
        log.debug { "setDisplayOptions($option)" }
        log.debug { "Setting appliance display option to $option" }
        sendMessage(
            SetApplianceDisplayOptionsMessage(
                messageVersion = messageVersion.version,
                applianceDisplayOptions = option,
            ),
            callback,
        )
    }

    /**
     * Only a TimerTarget can start a timer. Any other target reports INVALID_TARGET, and either
     * branch returns a new LocalRequest immediately, before the send has run.
     */
    override fun startTimer(
        milliseconds: Int,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        log.debug { "setTimer($milliseconds, $target)" }
        return if (target is TimerTarget) {
            sendMessage(
                OutgoingTimerCommandMessage(
                    messageVersion = messageVersion.version,
                    slotIndex = target.slotIndex,
                    action = OutgoingTimerCommandMessage.Action.START,
                    duration = milliseconds,
                ),
                callback = callback,
            )
            LocalRequest(clock)
        } else {
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            LocalRequest(clock)
        }
    }

    /**
     * Runs performCook directly when no session for target is active. Otherwise it first stops
     * that session: the cook starts from the cancel callback's onSuccess, and a stop error goes to
     * the caller's callback without starting the cook.
     */
    fun cancelCookIfActiveAndPerform(
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
        performCook: () -> Unit,
    ) {
        // Finds the session by target equality alone; with several matches, find returns the first
        // in map order.
        val activeCookSession = sessionStatuses
            .keys
            .find { it.target == target }
        val cancelCallback = object : ApplianceController.Request.Callback {
            override fun onSuccess() {
                performCook()
            }

            override fun onError(error: ApplianceController.Request.Callback.Error) {
                callback?.onError(error)
            }
        }
        // stopCookSession sends asynchronously, so in the active case performCook runs only after
        // the stop messages have gone out.
        if (activeCookSession == null || stopCookSession(activeCookSession, cancelCallback) == null) {
            performCook()
        }
    }

    /**
     * Call before expecting callbacks: this connects, subscribes message dispatch and starts the
     * start-up and OTA-forwarding jobs.
     */
    override fun resumeCook() {
        localHmiMessaging.connect()
        // switchMapCompletable drops the work started for an earlier status as soon as a new
        // distinct status arrives.
        connectionStatusDisposable = localHmiMessaging.connectionStatusObservable
            .distinctUntilChanged()
            .switchMapCompletable { connectionStatus ->
                if (connectionStatus == Messaging.Status.READY) {
                    rxCompletable(dispatcherProvider.io) {
                    }
                } else {
                    Completable.complete()
                }
            }
            .subscribe()

        // Every incoming message, whatever its type, goes to dispatchMessage on the thread the
        // message observable emits on.
        incomingMessagesDisposable = localHmiMessaging.messageFlow
            .subscribe { message -> dispatchMessage(message) }

        // Start-up query of update status; a failure is only logged, so the rest of resumeCook
        // still runs.
        setIntensityJobSlot(
            scope.launch(dispatcherProvider.io) {
                try {
                    applianceCommunication.otaInfoApi.getUpdateStatus()
                } catch (e: Exception) {
                    log.error(e) { "Error with GRPC initialization:" }
                }
            },
        )

        // otaStatus is a StateFlow, so a slow send may skip intermediate values but the latest
        // state is always forwarded.
        setStatusJob(
            scope.launch(dispatcherProvider.io) {
                otaStatus.collect { sendOtaStatusToSimpleAppliance(it) }
            },
        )
    }

    /**
     * The target is checked before the builder type, so an unsupported builder with a non-slotted
     * target reports INVALID_TARGET rather than INVALID_COOK_PROGRAM.
     */
    override fun startPrimitiveCook2(
        built: CookPrimitiveBuilder.Built,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.debug { "startPrimitiveCook($built, $target)" }

        if (target !is SlottedCookTarget) {
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            return
        }

        // The builder's concrete type picks the message factory; both paths first stop any session
        // already on the target.
        when (built) {
            is SaberPrimitiveBuilder.Built -> {
                cancelCookIfActiveAndPerform(target, callback) {
                    sendMessage(
                        SaberMessageFactory.createSaberPrimitiveMessages(
                            messageVersion.version,
                            built,
                            target,
                            null,
                            null,
                        ),
                        callback = callback,
                    )
                }
            }

            is GalaxyPrimitiveBuilder.Built -> {
                cancelCookIfActiveAndPerform(target, callback) {
                    sendMessage(
                        SaberMessageFactory.createGalaxyPrimitiveMessages(
                            messageVersion.version,
                            built,
                            target,
                            null,
                            null,
                        ),
                        callback = callback,
                    )
                }
            }

            else -> callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
        }
    }

    /**
     * Only registers the callback; nothing is sent, and the callback fires on the next matching
     * incoming message.
     */
    override fun refreshStatus(callback: ApplianceController.Callback) {
        callbacks += callback
    }

    override fun setTankScaleWeights(
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.debug { "setTankScaleWeights($tareWeight, $fillWeight)" }
        sendMessage(
            SetApplianceGlobalTankScaleMessage(
                messageVersion = messageVersion.version,
                tareWeight = tareWeight,
                fillWeight = fillWeight,
            ),
            callback = callback,
        )
    }

    /**
     * Sends a knob-light toggle message, whatever the method name suggests; the callback fires
     * after the send.
     */
    override fun requestCapabilities(callback: ApplianceController.Request.Callback?) {
        log.debug { "toggleApplianceKnobLights()" }
        sendMessage(
            ToggleLedLightsMessage(
                messageVersion = messageVersion.version,
                ledType = ToggleLedLightsMessage.LedType.KNOB_LIGHTS,
            ),
            callback = callback,
        )
    }

    /**
     * Needs a cook status with burner level requests, available only after a session status
     * message; the session ratio mode falls back to CookMode.NONE when missing.
     */
    override fun setIntensity(intensity: IRIntensity, callback: ApplianceController.Request.Callback?) {
        val saberBurnerRequests = applianceCookStatus?.currentBurnerLevelRequests
        if (saberBurnerRequests != null) {
            setBurnerIntensity(
                intensity,
                saberBurnerRequests,
                applianceCookStatus?.cookStatus?.sessionRatioMode ?: CookMode.NONE,
                callback,
            )
        } else {
            callback?.onError(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
        }
    }

    /**
     * The scheduler defers both the target check and the send, so this returns its LocalRequest
     * before any error or success callback can fire.
     */
    override fun startCookProgram(
        cookProgram: CookProgram,
        selectedDimensions: Map<SaberCookSessionId, SaberController.SaberStatus>?,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        schedulerFactory.schedule {
            if (target is SlottedCookTarget) {
                cancelCookIfActiveAndPerform(target, callback) {
                    sendMessage(
                        SaberMessageFactory.createCookProgramMessages(
                            messageVersion.version,
                            cookProgram,
                            selectedDimensions,
                            target,
                        ),
                        callback,
                    )
                }
            } else {
                callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            }
        }

        return LocalRequest(clock)
    }

    /**
     * Timer sessions are stopped by resetting the timer in their slot; other sessions are removed
     * by program id, plan id, session type and slot.
     */
    override fun stopCookSession(
        sessionId: ApplianceController.CookSessionId,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        log.debug { "cancelCooking($sessionId)" }
        if (sessionId is SaberCookSessionId) {
            val target = sessionId.target
            if (target is TimerTarget) {
                sendMessage(
                    OutgoingTimerCommandMessage(
                        messageVersion = messageVersion.version,
                        slotIndex = target.slotIndex,
                        action = OutgoingTimerCommandMessage.Action.RESET,
                    ),
                    callback = callback,
                )
            } else {
                val sessionType = target.toSessionType()
                sendMessage(
                    OutgoingSessionCommandMessage(
                        messageVersion.version,
                        sessionId.cookProgramId,
                        sessionId.planId,
                        OutgoingSessionCommandMessage.Command.REMOVE,
                        sessionType,
                        target.slotIndex,
                        null,
                        null,
                    ),
                    callback = callback,
                )
            }
        } else {
            // Reached only for ids that are not SaberCookSessionId; every key in sessionStatuses
            // is one, so cancelCookIfActiveAndPerform never lands here.
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        }
        return LocalRequest(clock)
    }

    override fun setTemperatureUnit(
        unit: ApplianceController.TemperatureUnit,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.debug { "setTemperatureUnitSetting($unit)" }
        sendMessage(
            SetApplianceTemperatureUnitMessage(
                messageVersion = messageVersion.version,
                temperatureUnit = unit,
            ),
            callback = callback,
        )
    }

    /**
     * Sends a user-confirmation session command for an existing program and plan in the target's
     * slot.
     */
    override fun startSlottedCook(
        cookProgramId: UUID,
        cookPlanId: UInt,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.debug { "continueCooking($cookProgramId, $cookPlanId, $target)" }
        sendMessage(
            OutgoingSessionCommandMessage(
                messageVersion.version,
                cookProgramId,
                cookPlanId,
                OutgoingSessionCommandMessage.Command.USER_CONFIRMATION,
                target.toSessionType(),
                target.slotIndex,
                null,
                null,
            ),
            callback = callback,
        )
    }

    /**
     * A new scan replaces any earlier pending callback, so only the latest caller gets the
     * results.
     */
    override fun scanWifiNetworks(callback: WifiScanResultsCallback) {
        log.debug { "fetchWifiNetworkNames()" }
        wifiScanCallbackRef = WeakReference(callback)
        sendWifiScanMessage()
    }

    /**
     * Sends an appliance-name message carrying name.
     */
    override fun connectWifi(name: String, callback: ApplianceController.Request.Callback?) {
        log.debug { "setApplianceName($name)" }
        sendMessage(
            message = SetApplianceNameMessage(
                messageVersion = messageVersion.version,
                applianceName = name,
            ),
            callback = callback,
        )
    }

    /**
     * Passing null to the job setters cancels the running job and clears the slot; registered
     * callbacks and cached state are kept.
     */
    override fun shutdown() {
        localHmiMessaging.disconnect()
        incomingMessagesDisposable?.dispose()
        connectionStatusDisposable?.dispose()
        additionalDisposable?.dispose()
        setStatusJob(null)
        setIntensityJobSlot(null)
        setOtaJob(null)
    }

    /**
     * Sends nothing; the callback is never invoked.
     */
    override fun requestCookStatus(callback: ApplianceController.Request.Callback?) {
        log.warn { "cancelIgnitionRequest may not need on appliance side" }
    }

    /**
     * update is inline, so the return inside leaves restart itself: when the current state reports
     * in progress, nothing changes and no job starts. Otherwise the state becomes Checking and the
     * query job is launched.
     */
    override fun restart() {
        otaStatus.update { current ->
            if (current.isInProgress()) {
                log.info { "update already started: ${getOtaStatus()}" }
                return
            }
            OtaStatus.Checking
        }

        // setOtaJob cancels any earlier OTA job before this one is stored.
        setOtaJob(
            scope.launch(dispatcherProvider.io) {
                log.info { "startOtaUpdate: $serialNumber $softwareVersion" }
                // A failed query sets a non-skippable, non-rejectable WIFI error and ends the job;
                // getOrElse supplies the failure path.
                val updates = otaManager.queryAvailableUpdates(serialNumber, softwareVersion, null).getOrElse {
                    otaStatus.value = OtaStatus.Error(
                        OtaStatus.Type.WIFI,
                        OtaStatus.Error.Reason.FETCH_UPDATES_FAILED,
                        false,
                        false,
                    )
                    return@launch
                }

                log.debug { "availableUpdates: $updates" }

                // Only the first offered update is used, cast to DownloadableUpdate. An empty list
                // sets OtaStatus.None, which the forwarding job reports as no update.
                if (updates.isNotEmpty()) {
                    val chosen = updates[0] as OtaManager.DownloadableUpdate

                    // Progress is published as 0 before installing so the appliance leaves
                    // Checking as soon as the download starts.
                    otaStatus.value = OtaStatus.Downloading(
                        type = OtaStatus.Type.WIFI,
                        progress = 0.0f,
                        breadcrumbId = chosen.downloadable.breadcrumbId,
                        releaseUrl = chosen.downloadable.releaseUrl,
                        canSkip = false,
                        canReject = false,
                    )

                    // Each progress report replaces the whole Downloading state, e.g. 0.5f yields
                    // Downloading(progress = 0.5f) with the same breadcrumb and release URL.
                    otaManager.installAospUpdate(chosen) { progress ->
                        otaStatus.value = OtaStatus.Downloading(
                            type = OtaStatus.Type.WIFI,
                            progress = progress,
                            breadcrumbId = chosen.downloadable.breadcrumbId,
                            releaseUrl = chosen.downloadable.releaseUrl,
                            canSkip = false,
                            canReject = false,
                        )
                    }
                } else {
                    log.debug { "No updates" }
                    otaStatus.value = OtaStatus.None
                }
            },
        )
    }

    /**
     * Same flow as the primitive cooks: a slotted target has its active session stopped first,
     * then the trigger messages are sent; other targets report INVALID_TARGET.
     */
    override fun startCookOnTrigger(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        log.debug { "startPrimitiveCook($trigger, $target)" }

        if (target is SlottedCookTarget) {
            cancelCookIfActiveAndPerform(target, callback) {
                sendMessage(
                    SaberMessageFactory.createTriggerMessages(
                        messageVersion.version,
                        trigger,
                        target,
                        null,
                        null,
                    ),
                    callback = callback,
                )
            }
        } else {
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        }

        return LocalRequest(clock)
    }

    /**
     * Both the debug log and the send happen inside a launched coroutine, so this returns before
     * anything is logged or sent.
     */
    override fun setCookMode(
        cookMode: CookMode,
        cavityTemperature: Temperature?,
        cookBurnerTemperatures: nt.x_2?,
        targetLevelRequests: List<BurnerRequest>?,
        canCancelCook: Boolean?,
        callback: ApplianceController.Request.Callback?,
    ) {
        scope.launch {
            log.debug { "setCookMode($cookMode, $cavityTemperature, $targetLevelRequests)" }
            sendMessage(
                message = SetCookModeMessage(
                    messageVersion = messageVersion.version,
                    cookMode = cookMode,
                    cavityTemperature = cavityTemperature,
                    cookBurnerTemperatures = cookBurnerTemperatures,
                    targetLevelRequests = targetLevelRequests,
                    canCancelCook = canCancelCook,
                ),
                callback = callback,
            )
        }
    }

    /**
     * Sends an appliance RESTART command, whatever the method name suggests.
     */
    override fun startOtaDownload(callback: ApplianceController.Request.Callback?) {
        log.debug { "restartAppliance()" }
        sendMessage(
            message = ApplianceCommand(
                messageVersion = messageVersion.version,
                command = ApplianceCommand.Command.RESTART,
            ),
            callback = callback,
        )
    }

    /**
     * Sends Wi-Fi credentials with no callback, so the caller gets no success or error signal.
     */
    override fun pairAppliance(
        networkName: String,
        password: String?,
    ) {
        scope.launch {
            log.debug { "shareNetworkCredentials($networkName)" }
            sendMessage(
                message = ConfigureWifiMessage(
                    messageVersion = messageVersion.version,
                    command = ConfigureWifiMessage.Command.SHARE_CREDENTIALS,
                    wifiName = networkName,
                    wifiPassphrase = password,
                ),
            )
        }
    }

    /**
     * Single-message form; wraps the message in a list so every send shares the same ordering and
     * callback path.
     */
    private fun sendMessage(message: OutgoingPayloadMessage, callback: ApplianceController.Request.Callback? = null) {
        sendMessage(listOf(message), callback)
    }

    /**
     * Sends the messages one after another in list order, then calls onSuccess once. Success means
     * the sends returned, not that the appliance accepted them; if a send throws, onSuccess is
     * skipped.
     */
    private fun sendMessage(
        messages: List<OutgoingPayloadMessage>,
        callback: ApplianceController.Request.Callback? = null,
    ) {
        scope.launch {
            messages.forEach {
                localHmiMessaging.send(it.toMessage())
            }
            callback?.onSuccess()
        }
    }

    /**
     * Results come back as an IncomingWifiScanResultsMessage and are delivered by
     * handleWifiScanResults.
     */
    private fun sendWifiScanMessage() {
        scope.launch {
            localHmiMessaging.send(
                ScanWifiNetworks(
                    messageVersion = messageVersion.version,
                ).toMessage(),
            )
        }
    }

    override fun awakenSystem() {
        scope.launch {
            localHmiMessaging.send(OutgoingAwakenSystemMessage.toMessage())
        }
    }

    override fun sleepSystem() {
        scope.launch {
            log.debug { "sending SleepSystemMessage" }
            localHmiMessaging.send(OutgoingSleepSystemMessage(0).toMessage())
        }
    }

    /**
     * Returns a copy of the current programs, so later map changes do not show up in the returned
     * list.
     */
    override fun getCookPrograms(): List<SaberCookProgram> {
        return this.cookPrograms.values.toList()
    }

    /**
     * Maps each OTA state to one OtaInfoApi call. Every Error is reported as NETWORK_CONNECTIVITY
     * whatever its reason, and Unknown is reported the same way as Checking.
     */
    suspend fun sendOtaStatusToSimpleAppliance(otaStatus: OtaStatus) {
        log.debug { "sendOtaStatusToSimpleAppliance otaStatus = $otaStatus" }
        val otaInfoApi: OtaInfoApi = applianceCommunication.otaInfoApi
        when (otaStatus) {
            is OtaStatus.Completed -> otaInfoApi.notifyCompleted(otaStatus.version)
            is OtaStatus.Downloading -> otaInfoApi.notifyDownloading(otaStatus.progress, otaStatus.type)
            is OtaStatus.Error -> otaInfoApi.notifyError(OtaInfoApi.OtaErrorReason.NETWORK_CONNECTIVITY)
            OtaStatus.None -> otaInfoApi.notifyNoUpdate()
            OtaStatus.Checking, OtaStatus.Unknown -> otaInfoApi.notifyChecking()
            is OtaStatus.Started -> otaInfoApi.notifyStarted(otaStatus.action, otaStatus.progress)
            else -> {}
        }
    }

    /**
     * Cancels the start-up status job before storing other; null just cancels and clears.
     */
    private fun setIntensityJobSlot(other: Job?) {
        grpcInitJob?.cancel()
        grpcInitJob = other
    }

    /**
     * Cancels the OTA-forwarding job before storing other; null just cancels and clears.
     */
    private fun setStatusJob(other: Job?) {
        callbacksJob?.cancel()
        callbacksJob = other
    }

    /**
     * Cancels any running OTA query or install before storing other; null just cancels and clears.
     */
    private fun setOtaJob(other: Job?) {
        otaJob?.cancel()
        otaJob = other
    }

    /**
     * Linear scan that needs slot, session id and target kind to agree; e.g. slot 1, session 3,
     * PROBED matches only a ProbeTarget key in slot 1 with session 3, and UNKNOWN matches nothing.
     */
    private fun findCookSessionId(slotIndex: Int, sessionId: Int, sessionType: SessionType): SaberCookSessionId? {
        val result = sessionStatuses.keys.find { key ->
            if (key.target.slotIndex != slotIndex) {
                return@find false
            }
            if (key.sessionId != sessionId) {
                return@find false
            }
            when (sessionType) {
                SessionType.PROBED -> key.target is ProbeTarget
                SessionType.TIMED -> key.target is TimedTarget
                SessionType.TIMER -> key.target is TimerTarget
                SessionType.UNKNOWN -> false
            }
        }
        return result
    }

    /**
     * Notifies callbacks only when the set actually changes, so a repeated capabilities message
     * with the same probe count is silent.
     */
    private fun setSlottedCookTargets(other: Set<SlottedCookTarget>) {
        if (slottedCookTargets != other) {
            slottedCookTargets = other
            callbacks.forEach { callback ->
                callback.onLocalesChanged(this, other)
            }
        }
    }

    /**
     * Public notification types pass through unchanged. Internal session notifications are
     * resolved against sessionStatuses into public events; with no matching session, the result is
     * null and the caller drops it.
     */
    private fun convertNotification(
        message: IncomingNotificationMessage,
        notification: JuneNotificationInternal?,
    ): SdkJuneNotification? {
        return when (notification) {
            is SdkDeviceErrorNotification,
            is SdkDeviceWarningNotification,
            is SdkDeviceEvent.CavityTemperatureReached,
            is SdkDeviceEvent.ShutdownComplete,
            is SdkPromptEvent,
            is SdkNewPromptEvent,
            is SdkSessionEvent.DurationSessionComplete,
            is SdkSessionEvent.ProbeDisconnected,
            is SdkSessionEvent.TempsSessionComplete,
            is SdkSessionEvent.SessionCompleteWithStepDetails,
            is SdkPushNotification.PromptPushNotification,
            -> notification as SdkJuneNotification

            is JuneNotificationInternal.TempsSessionCompleteInternal -> {
                // Resolves by probe slot and session id; the event then carries the session's
                // program, plan and target.
                val cookSessionId = findCookSessionId(
                    slotIndex = notification.probeSlot.toInt(),
                    sessionId = notification.sessionId.toInt(),
                    sessionType = notification.sessionType,
                )
                if (cookSessionId == null) {
                    log.error { "Unable to find cookSessionId for session $message" }
                    return null
                }

                SdkSessionEvent.TempsSessionComplete(
                    cookProgramId = cookSessionId.cookProgramId,
                    target = cookSessionId.target,
                    sessionId = notification.sessionId.toInt(),
                    planId = cookSessionId.planId,
                    persistentId = notification.persistentId,
                    usageInstanceId = notification.usageInstanceId,
                )
            }

            is JuneNotificationInternal.DurationSessionCompleteInternal -> {
                // Resolves by cooking side as the slot; unlike the other cases, the event's
                // session id comes from the matched key rather than from the notification.
                val cookSessionId = findCookSessionId(
                    notification.cookingSide.toInt(),
                    notification.sessionId.toInt(),
                    notification.sessionType,
                )
                if (cookSessionId == null) {
                    log.error { "Unable to find cookSessionId for session $message" }
                    return null
                }

                SdkSessionEvent.DurationSessionComplete(
                    target = cookSessionId.target,
                    sessionId = cookSessionId.sessionId,
                    usageInstanceId = notification.usageInstanceId,
                )
            }

            is JuneNotificationInternal.ProbeDisconnectedInternal -> {
                // Here the cooking side is the slot and the probe slot serves as the session id,
                // both in the lookup and in the resulting event.
                val cookSessionId = findCookSessionId(
                    notification.cookingSide,
                    notification.probeSlot,
                    notification.sessionType,
                )
                if (cookSessionId == null) {
                    log.error { "Unable to find cookSessionId for session $message \n notification $notification" }
                    return null
                }

                SdkSessionEvent.ProbeDisconnected(
                    cookProgramId = cookSessionId.cookProgramId,
                    target = cookSessionId.target,
                    sessionId = notification.probeSlot,
                    planId = cookSessionId.planId,
                )
            }

            is JuneNotificationInternal.SessionCompleteWithStepDetailsInternal -> {
                val cookSessionId = findCookSessionId(
                    slotIndex = notification.cookingSide.toInt(),
                    sessionId = notification.sessionId.toInt(),
                    sessionType = notification.sessionType,
                )
                if (cookSessionId == null) {
                    log.error { "Unable to find cookSessionId for session $message" }
                    return null
                }

                SdkSessionEvent.SessionCompleteWithStepDetails(
                    cookProgramId = cookSessionId.cookProgramId,
                    target = cookSessionId.target,
                    sessionId = notification.sessionId.toInt(),
                    planId = cookSessionId.planId,
                    stepDetails = SaberController.toStepDetails(
                        notification.details,
                        notification.persistentId,
                        null,
                    ),
                    persistentId = notification.persistentId,
                    usageInstanceId = notification.usageInstanceId,
                )
            }

            is JuneNotificationInternal.PromptEventInternal -> {
                val cookSessionId = findCookSessionId(
                    slotIndex = notification.probeSlot.toInt(),
                    sessionId = notification.sessionId.toInt(),
                    sessionType = notification.sessionType,
                )
                if (cookSessionId == null) {
                    log.error { "Unable to find cookSessionId for session $message" }
                    return null
                }
                // Applies the prompt to the stored plan in place before the event is built; a
                // missing program or plan is skipped silently.
                cookPrograms[cookSessionId.cookProgramId]
                    ?.findPlanById(cookSessionId.planId)
                    ?.applyPrompt(notification.promptType)
                SdkPromptEvent(
                    cookSessionId,
                    notification.promptType,
                    null,
                    SaberController.toStepDetails(
                        notification.details,
                        notification.persistentId,
                        null,
                    ),
                    notification.persistentId,
                    notification.cookingSide,
                    notification.usageInstanceId,
                )
            }

            null -> null
        }
    }

    /**
     * A capabilities message without a probe count leaves the slotted targets unchanged.
     */
    private fun handleCapabilities(message: IncomingApplianceCapabilitiesMessage) {
        val probeCount = message.capabilities.probeCount
        if (probeCount != null) {
            setSlottedCookTargets(probeTargetsBelow(probeCount.toInt()))
        }
        val capabilities = message.capabilities
        // Callbacks run before the field is stored, so a callback reading capabilities here still
        // sees the previous value.
        callbacks.forEach { it.onCapabilities(this, capabilities) }
        this.applianceCapabilities = capabilities
    }

    private fun handleApplianceStatus(message: IncomingApplianceStatusResponseMessage) {
        // The error message and version vector are carried over from the previous details, since
        // this message does not supply them.
        val newStatusDetails = ApplianceStatusDetails(
            message.securityVersion,
            message.fanLightsEnabled,
            message.cloudConnectionStatus,
            message.otaUpdateStatus,
            message.activeTemperatureUnit,
            message.serialNumber,
            message.temperaturePrecision,
            message.softwareVersion,
            message.activeErrors,
            message.applianceName,
            message.hardwareVersion,
            message.wifiStatus,
            message.connectedWifiNetworkName,
            message.wifiStrength,
            message.systemLocale?.let { Locale.forLanguageTag(it) },
            message.systemTimeZone,
            message.fuelLevel,
            message.systemTime,
            statusDetails?.applianceErrorMessage,
            statusDetails?.applianceVersionVector,
            message.displayOptions,
            message.refillingTank,
            message.brightness,
            message.tareWeight,
            message.fillWeight,
            message.numClientsConnected,
            message.lastCookHaltReason,
            message.timeSinceLastPaired,
            message.activeWarnings,
        )

        log.debug { "ApplianceStatusDetails $newStatusDetails" }

        applianceStatusDetails = newStatusDetails
        callbacks.forEach { it.onStatusDetails(this, newStatusDetails, "local") }

        // A message without a device state keeps the current one.
        val newDeviceState = message.deviceState
            ?: status.deviceState

        // CONNECTED maps to CONNECTED, CONNECTING to PENDING, and anything else to DISCONNECTED; a
        // missing Wi-Fi status falls back to the current overall connectionState.
        val newWifiConnectionState = message.wifiStatus
            ?.let {
                when (it) {
                    ApplianceController.WifiConnectionStatus.CONNECTED -> ApplianceController.ConnectionState.CONNECTED
                    ApplianceController.WifiConnectionStatus.CONNECTING -> ApplianceController.ConnectionState.PENDING
                    else -> {
                        log.info { "Wifi is not connected.  Status=${message.wifiStatus}" }
                        ApplianceController.ConnectionState.DISCONNECTED
                    }
                }
            } ?: status.connectionState

        val newBleConnectionState = if (JuneCloud.isBleConnected()) {
            ApplianceController.ConnectionState.CONNECTED
        } else {
            ApplianceController.ConnectionState.DISCONNECTED
        }

        // An active BLE link counts as connected regardless of Wi-Fi; e.g. BLE down with Wi-Fi
        // CONNECTING gives PENDING overall.
        val connectionState = when (newBleConnectionState) {
            ApplianceController.ConnectionState.CONNECTED -> {
                ApplianceController.ConnectionState.CONNECTED
            }

            else -> {
                newWifiConnectionState
            }
        }

        // Rebuilds the status and notifies onConnected only when device, Wi-Fi or BLE state
        // changed; repeats of the same status are silent.
        if (newDeviceState != status.deviceState ||
            newWifiConnectionState != status.wifiConnectionState ||
            newBleConnectionState != status.bleConnectionState
        ) {
            applianceStatus = ApplianceController.ApplianceStatus(
                connectionState = connectionState,
                deviceState = newDeviceState,
                bleConnectionState = newBleConnectionState,
                wifiConnectionState = newWifiConnectionState,
            )

            log.info { "connection state changed: $applianceStatus" }
            callbacks.forEach { it.onConnected(this) }
        }
    }

    /**
     * Only INVALID_APPLIANCE_STATE reaches callbacks, as APPLIANCE_SHUTTING_DOWN; UNKNOWN is
     * ignored and other types are only logged.
     */
    private fun handleError(message: IncomingErrorMessage) {
        log.debug { "Received Error message from appliance $message " }
        when (message.type) {
            ErrorType.UNKNOWN -> {
            }

            ErrorType.INVALID_APPLIANCE_STATE -> {
                callbacks.forEach {
                    it.onError(ApplianceController.ApplianceErrorType.APPLIANCE_SHUTTING_DOWN)
                }
            }

            else -> {
                log.warn { "Unexpected error: ${message.type}" }
            }
        }
    }

    /**
     * Converted notifications are tagged with the "local" source before any callback sees them;
     * unresolved ones are dropped after logging.
     */
    private fun handleNotification(message: IncomingNotificationMessage) {
        val notification = message.notification
        val notification2 = convertNotification(message, notification)
        log.info { "notification: $message -> $notification2" }
        if (notification2 != null) {
            notification2.setSource("local")
            callbacks.forEach { it.onCookingPrompt(this, notification2) }
        }
    }

    /**
     * Clearing first makes each message a full snapshot: sessions absent from it disappear from
     * dimensions and cannot be resolved by findCookSessionId afterwards.
     */
    private suspend fun handleSessionStatus(message: IncomingSessionStatusMessage) {
        sessionStatuses.clear()
        val saberCookStatus = SaberController.SaberCookStatus(
            cavityTempInProgress = message.cookStatus.cavityTempInProgress,
            targetCavityTemp = message.cookStatus.targetCavityTemp,
            session2State = message.cookStatus.session2State,
            session2Time = message.cookStatus.session2Time,
            session2TargetTime = message.cookStatus.session2TargetTime,
            session = message.cookStatus.session,
            currentLeftBurnerLevel = message.cookStatus.currentLeftBurnerLevel,
            currentRightBurnerLevel = message.cookStatus.currentRightBurnerLevel,
            starLightLevel = message.cookStatus.starLightLevel,
        )

        // Collects statuses in message order for the cook status. With a duplicate session id, the
        // map keeps the later entry while this list keeps both.
        val seenStatuses = mutableListOf<SaberController.SaberStatus>()

        message.probeStatuses.forEach {
            log.debug { "Cook status changed. Probe ${it.slotIndex}: ${it.state}" }
            // Probe entries whose slot has no ProbeTarget, or that carry no session id, are
            // skipped.
            val slottedCookTarget = ProbeTarget.fromSlotIndex(it.slotIndex) ?: return@forEach
            val cookSessionId = it.getCookSessionId("local") ?: return@forEach
            // Target temperature is scaled by 100, e.g. 165 becomes 16500; a null temperature
            // stays null.
            val saberStatus = SaberController.SaberStatus(
                it.state,
                slottedCookTarget,
                cookSessionId,
                null,
                0.0f,
                it.elapsedTime,
                it.estimatedTime,
                it.elapsedTime,
                it.targetTemperature?.times(100),
            )
            sessionStatuses[cookSessionId] = saberStatus
            seenStatuses += saberStatus
        }

        message.timedSessionStatuses.forEach {
            log.debug { "Cook status changed. Timed ${it.slotIndex}: ${it.state}" }
            val cookSessionId = it.getCookSessionId("local") ?: return@forEach
            // Timed statuses are built with the stored program for their id, which may be null;
            // entries that cannot be converted are skipped.
            val saberStatus = it.toSaberStatus(cookPrograms[cookSessionId.cookProgramId], "local") ?: return@forEach

            sessionStatuses[cookSessionId] = saberStatus
            seenStatuses += saberStatus
        }

        message.timerSessionStatuses.forEach {
            log.debug { "Cook status changed. Timer ${it.slotIndex}: ${it.state}" }
            val cookSessionId = it.getCookSessionId("local") ?: return@forEach
            val slottedCookTarget = TimerTarget.fromSlotIndex(it.slotIndex) ?: return@forEach
            // Start time is resolved from the message's receive time through the timestamp
            // repository shared with the snapshot tracker.
            val startedAt = it.resolveStartedAt(localHmiMessaging.timestampRepository, message.receivedAt)
            val saberStatus = SaberController.SaberStatus(
                it.state,
                slottedCookTarget,
                cookSessionId,
                progress = 0.0f,
                elapsedTime = it.elapsedTime,
                estimatedTime = it.estimatedTime,
                remainingTime = it.elapsedTime,
                startedAt = startedAt,
                duration = it.duration,
            )
            sessionStatuses[cookSessionId] = saberStatus
            seenStatuses += saberStatus
        }

        val newCookStatus = SaberController.SaberApplianceCookStatus(
            cookStatus = saberCookStatus,
            saberStatuses = seenStatuses,
            updatedAt = message.updatedAt,
            applianceId = applianceId,
            currentBurnerLevelRequests = message.cookStatus.currentBurnerLevelRequests,
        )
        // Stored before notifying, so callbacks and setIntensity see the new burner requests.
        this.applianceCookStatus = newCookStatus

        callbacks.forEach { it.onCookStatus(this, newCookStatus) }
    }

    /**
     * One-shot delivery: the reference is cleared after use, so results arriving without a new
     * scan, or after the caller was collected, are dropped.
     */
    private fun handleWifiScanResults(message: IncomingWifiScanResultsMessage) {
        log.debug { "received incoming wifi scan results: $message" }
        wifiScanCallbackRef?.get()?.onScanResults(message.wifiNetworks)
        wifiScanCallbackRef = null
    }

    private fun handleSystemLog(message: LocalApplianceSystemLogMessage) {
        val severity = message.severity
        // Uploads only logs at or above the current minimum severity, e.g. with a minimum of 3 a
        // severity of 2 is skipped.
        if (severity.asInt >= minUploadSeverityState.value) {
            writeLogEventDataToUploadAction.invoke(
                message.severity,
                message.text,
                message.tag,
            )
        }
    }

    /**
     * Unlisted message types fall through the when and are ignored. System logs skip the debug
     * line so log traffic is not logged again.
     */
    private fun dispatchMessage(
        receivedMessage: Any,
    ) {
        if (receivedMessage !is LocalApplianceSystemLogMessage) {
            log.debug { "received $receivedMessage" }
        }
        when (receivedMessage) {
            is IncomingApplianceStatusResponseMessage -> {
                handleApplianceStatus(receivedMessage)
            }

            is IncomingSessionStatusMessage -> {
                // runBlocking finishes the session update on the emitting thread before the next
                // message is dispatched.
                runBlocking {
                    handleSessionStatus(receivedMessage)
                }
            }

            is LocalApplianceSystemLogMessage -> {
                handleSystemLog(receivedMessage)
            }

            is LocalPairingConfirmationRequestMessage -> {
                callbacks.forEach { it.onPairingPending(PendingPairing.Device(receivedMessage.sourceId)) }
            }

            is IncomingNotificationMessage -> {
                handleNotification(receivedMessage)
            }

            is IncomingWifiScanResultsMessage -> {
                handleWifiScanResults(receivedMessage)
            }

            is IncomingApplianceCapabilitiesMessage -> {
                handleCapabilities(receivedMessage)
            }

            is IncomingErrorMessage -> {
                handleError(receivedMessage)
            }

            is IncomingSessionDetailsResponseMessage -> {
                log.debug { "Deprecated message: $receivedMessage will not be processed" }
            }

            is IncomingHandshakeRequiredMessage,
            is IncomingHandshakeSuccessMessage,
            is IncomingPairingRequiredMessage,
            is IncomingPairingResponseMessage,
            is IncomingProgramDetailsMessage,
            is IncomingProxyRequestMessage,
            -> {
                log.debug { "Received un-handled message: $receivedMessage" }
            }

            is LocalStartOtaRequestMessage -> {
                // An appliance-side OTA request starts the same update query as restart, including
                // its in-progress guard.
                restart()
            }
        }
    }

    /**
     * Clears the appliance's stored Wi-Fi credentials, with no callback.
     */
    override fun unpair() {
        scope.launch {
            log.debug { "clearNetworkCredentials()" }
            sendMessage(
                message = ConfigureWifiMessage(
                    messageVersion = messageVersion.version,
                    command = ConfigureWifiMessage.Command.CLEAR_CREDENTIALS,
                ),
            )
        }
    }

    /**
     * Returns the current slotted cook targets, which change only via capabilities messages.
     */
    override fun getSupportedLocales(): Set<SlottedCookTarget> = slottedCookTargets

    override fun getOtaStatus(): OtaStatus = otaStatus.value

    /**
     * Bumps the counter that feeds activeSnapshots; it sends nothing to the appliance.
     */
    override fun checkForUpdates() {
        counter.value += 1
    }

    companion object {
        private val log = logging("LocalApplianceController")
    }
}
