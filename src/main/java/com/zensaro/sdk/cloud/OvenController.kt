/*
 * Controls one cloud-connected oven by exchanging messages with it and tracking its state.
 * resumeCook opens the messaging channel, creates a coroutine scope, subscribes to the incoming
 * streams (connection status, device state, failed acknowledgements, cooking state and
 * cook-plan-ended) and starts the preset sync; shutdown tears all of that down again. Connection
 * state comes from the messaging status and, once messaging is READY, from the pinger; it feeds
 * updateConnectionState, which clears the device state and refetches it over REST when CONNECTED.
 * Outgoing commands are converted to MessageData and sent inside the scope, and each request is
 * kept for ten seconds under the message order so a failed acknowledgement can be matched back to
 * it. Incoming cooking states become session snapshots held in cookWrappers until the plan ends,
 * and status changes reach the registered callbacks.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceController.ApplianceCapabilities
import com.zensaro.ApplianceController.ApplianceCookStatus
import com.zensaro.ApplianceController.ApplianceStatus
import com.zensaro.ApplianceController.ConnectionState
import com.zensaro.ApplianceController.CookSessionId
import com.zensaro.ApplianceController.DisplayOptions
import com.zensaro.ApplianceController.Request
import com.zensaro.ApplianceController.TemperatureUnit
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.cook.CavityTempStatus
import com.zensaro.model.BurnerStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookPrimitiveBuilder
import com.zensaro.model.CookProgram
import com.zensaro.model.CookTarget
import com.zensaro.model.CookingApplianceProgram
import com.zensaro.model.IRIntensity
import com.zensaro.model.OvenProgram
import com.zensaro.model.SessionState
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.model.UnitMass
import com.zensaro.model.UnknownOvenProgram
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.CookProgress
import com.zensaro.sdk.cloud.models.CookStep
import com.zensaro.sdk.cloud.models.OvenCookProgram
import com.zensaro.sdk.cloud.models.OvenCookSessionId
import com.zensaro.sdk.cloud.models.OvenCookTarget
import com.zensaro.sdk.cloud.models.toOvenModel
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.rest.executeForSuccessBody
import com.zensaro.sdk.cloud.socket.Acknowledgement
import com.zensaro.sdk.cloud.socket.CancelCooking
import com.zensaro.sdk.cloud.socket.CookPlanEnded
import com.zensaro.sdk.cloud.socket.CookingState
import com.zensaro.sdk.cloud.socket.DeviceState
import com.zensaro.sdk.cloud.socket.IncomingMessage
import com.zensaro.sdk.cloud.socket.MessageData
import com.zensaro.sdk.cloud.socket.OutgoingMessage
import com.zensaro.sdk.cloud.socket.StartCooking
import com.zensaro.sdk.cloud.socket.toDeviceStateStatus
import com.zensaro.sdk.cloud.socket.toMessageData
import com.zensaro.sdk.cloud.socket.toTrigger
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.findStepById
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import nt.b0_2
import nt.x_2

/**
 * Its started state is marked by messagingStatusSubscription being non-null, and every
 * subscription, the scope and the pinger live only between resumeCook and shutdown.
 */
internal class OvenController(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    val appliancePairing: AppliancePairingInternal,
    private val clock: Clock,
    private val juneApi: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val registrationManager: RegistrationManager,
    objectMapper: ObjectMapper,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    junePresetsDownloader: Downloader<File>,
    private val messaging: Messaging<IncomingMessage, MessageData>,
    private val sdkStorageRepository: SdkStorageRepository
) : ApplianceController {

    /**
     * Built from the pairing id. It is the only supported target, the target of every session
     * snapshot and the sender id passed to toMessageData.
     */
    private val target = OvenCookTarget(appliancePairing.id)

    /**
     * Replaced only through updateApplianceStatus, which notifies callbacks when the new value
     * differs by equality.
     */
    override var status: ApplianceStatus = ApplianceStatus.default

    /**
     * These stay null or Unknown for the lifetime of the controller, because nothing in this class
     * assigns them.
     */
    override val statusDetails: ApplianceStatusDetails? = null
    override val capabilities: ApplianceCapabilities? = null
    override val cookStatus: ApplianceCookStatus? = null
    override val otaStatus: OtaStatus = OtaStatus.Unknown

    override val supportedLocales: Set<CookTarget> = setOf(target)
    /**
     * No session events are emitted here, so cook progress reaches callers only through
     * onCookStatus.
     */
    override val eventStream: Flow<SessionEvent> = emptyFlow()
    private val burnerStatuses: List<BurnerStatus> = emptyList()

    /**
     * The registration id is passed as a lambda, so the current value is read each time it is
     * needed and not captured at construction. Pinging runs only while messaging reports READY.
     */
    private val pinger = Pinger(
        clock,
        schedulerFactory,
        messaging,
        appliancePairing.id,
        { registrationManager.registrationId }
    )
    /**
     * Bound to the oven model and pairing token. Its bundles are synced by syncCookPrograms in the
     * controller scope.
     */
    private val presetsController = PresetsController.createOven(
        context, appliancePairing.model.toOvenModel(), appliancePairing.token, juneApi,
        bundleVerifier, zipExtractor, objectMapper, junePresetsDownloader)

    /**
     * Keyed by each program's model string. A LinkedHashMap keeps cookPrograms in first-synced
     * order, and a later sync with the same key replaces the value but keeps its position.
     */
    private val cookProgramMap = LinkedHashMap<String, OvenCookProgram>()
    /**
     * Keyed by MessageData.order. An entry is removed by a failed acknowledgement, by its
     * ten-second expiry timer or by shutdown; a successful acknowledgement does not remove it.
     */
    private val pendingRequests = HashMap<Long, Request>()
    /**
     * Holds the latest snapshot per session. Cooking-state messages add or replace entries, and
     * CookPlanEnded removes them. The stored planId is what stopCookSession needs to build
     * CancelCooking.
     */
    private val cookWrappers = HashMap<CookSessionId, OvenCookWrapper>()
    /**
     * A weak set, so a callback whose owner is garbage collected drops out without being
     * unregistered. Adding an equal callback twice keeps one entry.
     */
    private val callbacks = Collections.newSetFromMap(WeakHashMap<ApplianceController.Callback, Boolean>())

    /**
     * Each of these is created in resumeCook and disposed and nulled in shutdown. The
     * messaging-status one also serves as the started flag for both methods.
     */
    private var ackErrorSubscription: Disposable? = null
    private var messagingStatusSubscription: Disposable? = null
    private var deviceStateSubscription: Disposable? = null
    private var pingingSubscription: Disposable? = null
    private var cookStatusSubscription: Disposable? = null
    private var cookEndedSubscription: Disposable? = null
    /**
     * A SupervisorJob is used so one failed send or sync does not cancel the others. The scope is
     * null before start and after shutdown, and then sends report UNKNOWN.
     */
    private var scope: CoroutineScope? = null

    /**
     * Recomputed on every read from cookWrappers, so callers get a fresh map and not a live view.
     */
    override val activeSessionSnapshots: Map<CookSessionId, ApplianceController.CookSessionStatus>
        get() = cookWrappers.mapValues { it.value.cookSessionStatus }

    override val cookPrograms: List<CookProgram>
        get() = cookProgramMap.values.toList()

    /**
     * Returns early on an unchanged state, so a repeated CONNECTED does not refetch the device
     * state. Any real change resets deviceState to UNKNOWN at once; the REST result, if any,
     * arrives later.
     */
    fun updateConnectionState(connectionState: ConnectionState) {
        if (status.connectionState == connectionState) {
            return
        }

        // Once connected, fetch the current device state again.
        if (connectionState == ConnectionState.CONNECTED) {
            // The device-state request blocks, so it runs on the IO scheduler.
            schedulerFactory.runOnIo {
                val response = juneApi.getApplianceDeviceState(appliancePairing.id)
                    .executeForSuccessBody()
                // A missing link anywhere in the response chain, or a failed call that yields a
                // null body, falls back to UNKNOWN.
                val deviceState = response?.deviceStateData?.state?.deviceState?.toDeviceStateStatus()
                    ?.mapDeviceStatus()
                    ?: com.zensaro.model.DeviceState.UNKNOWN
                // Posted back to main. Because updateDeviceState ignores results while not
                // CONNECTED, a reply that arrives after the connection dropped is discarded.
                schedulerFactory.runOnMain({
                    updateDeviceState(deviceState)
                })
            }
        }

        // Clear device state any time connection state changes.
        updateApplianceStatus(
            status.copy(
                connectionState = connectionState,
                deviceState = com.zensaro.model.DeviceState.UNKNOWN
            )
        )
    }

    /**
     * For example, an ACTIVE message received while PENDING is dropped, and an IDLE that matches
     * the current state causes no callback.
     */
    fun updateDeviceState(deviceState: com.zensaro.model.DeviceState) {
        // The device state is only valid while connected.
        if (status.connectionState != ConnectionState.CONNECTED) {
            return
        }

        if (status.deviceState == deviceState) {
            return
        }

        updateApplianceStatus(status.copy(deviceState = deviceState))
    }

    override fun pairAppliance(networkName: String, networkPassword: String?) {

    }

    /**
     * Only registers the callback. The callback hears about later state changes, cook statuses and
     * request failures, and nothing is pushed to it immediately.
     */
    override fun refreshStatus(callback: ApplianceController.Callback) {
        callbacks.add(callback)
    }

    /**
     * A second call while started is ignored, so the streams are never subscribed twice.
     */
    override fun resumeCook() {
        if (messagingStatusSubscription != null) {
            Logr.logDebug(TAG, "Already started. Ignoring startup attempt.")
            return
        }
        // The scope is created before connecting and before syncCookPrograms, because both sends
        // and the sync launch into it.
        replaceScope(CoroutineScope(SupervisorJob() + dispatcherProvider.default))
        messaging.connect()
        ackErrorSubscription = observeIncomingAckErrorResponses()
        messagingStatusSubscription = observeMessagingConnectionStatus()
        deviceStateSubscription = observeDeviceStateMessages()
        cookStatusSubscription = observeCookStatusUpdates()
        cookEndedSubscription = observeCookEndedStatus()

        syncCookPrograms()
    }

    /**
     * Runs inside the scope, so nothing happens if the controller is not started. Programs that
     * transformOven maps to null are dropped, and only the programs callback is used.
     */
    private fun syncCookPrograms() {
        scope?.launch {
            presetsController.syncBundles(
                invokeWithPrograms = {
                    val cookPrograms = presetsController
                        .getCookPrograms<OvenProgram>()
                        .mapNotNull { it.transformOven() }

                    cookPrograms.forEach {
                        // A later program with the same model key overwrites the earlier one.
                        cookProgramMap[it.model] = it
                    }
                },
                invokeWithStatus = {
                },
                invokeWithCount = {
                },
                invokeWithContinuation = {
                }
            )
        }
    }

    override fun pauseCook() {

    }

    override fun requestStatusUpdate(callback: Request.Callback?) {

    }

    override fun stopCook() {

    }

    override fun setTemperatureUnit(unit: TemperatureUnit, callback: Request.Callback?) {

    }

    override fun scanWifiNetworks(callback: WifiScanResultsCallback) {

    }

    override fun setApplianceName(name: String, callback: Request.Callback?) {

    }

    override fun cancelIgnitionRequest(callback: Request.Callback?) {
        Logr.logWarn(TAG, "cancelIgnitionRequest does not apply to Ovens")
    }

    override fun startOtaDownload(callback: Request.Callback?) {
        Logr.logWarn(TAG, "Ovens do not support 'reboot' requests")
    }

    /**
     * The request is returned on both paths. When no session matches, the failure reaches the
     * registered callbacks on main with NOT_ALLOWED, and the per-call callback is not invoked.
     */
    override fun stopCookSession(sessionId: CookSessionId, callback: Request.Callback?): Request {
        val request = CancelCookingRequest(sessionId, clock)
        val cookWrapper = cookWrappers[sessionId]
        if (cookWrapper != null) {
            createMessageDataAndSend(CancelCooking(cookWrapper.planId), request, callback)
        } else {
            Logr.logWarn(TAG, "Ignoring cancel cook request. No cook program currently running with session id: $sessionId")
            schedulerFactory.runOnMain {
                callbacks.forEach {
                    it.onRequestFailed(
                        this@OvenController,
                        request,
                        Acknowledgement.Status.NOT_ALLOWED.toString()
                    )
                }
            }
        }

        return request
    }

    /**
     * Cancelling the scope stops in-flight sends and preset syncs. Resetting to the default status
     * notifies callbacks if the status differed. cookWrappers and cookProgramMap are kept. Expiry
     * timers still fire later, but they only remove keys that are already gone.
     */
    override fun shutdown() {
        if (messagingStatusSubscription == null) {
            Logr.logDebug(TAG, "Already shut down. Ignoring shutdown attempt.")
            return
        }
        replaceScope(null)
        messaging.disconnect()
        ackErrorSubscription?.dispose()
        ackErrorSubscription = null
        messagingStatusSubscription?.dispose()
        messagingStatusSubscription = null
        deviceStateSubscription?.dispose()
        deviceStateSubscription = null
        cookStatusSubscription?.dispose()
        cookStatusSubscription = null
        cookEndedSubscription?.dispose()
        cookEndedSubscription = null
        stopPinging()
        updateApplianceStatus(ApplianceStatus.default)
        pendingRequests.clear()
    }

    /**
     * Throws and does not report through the callback, unlike the methods here that only log a
     * warning.
     */
    override fun setIntensity(intensity: IRIntensity, callback: Request.Callback?) {
        throw UnsupportedOperationException("There is no IR Burgner, not supported")
    }

    override fun startSlottedCook(
        cookProgramId: UUID,
        cookPlanId: Int,
        target: SlottedCookTarget,
        callback: Request.Callback?
    ) {
        throw UnsupportedOperationException("'Continue cooking' is not supported by ovens")
    }

    /**
     * Only OvenCookProgram can be sent. Any other CookProgram gets INVALID_COOK_PROGRAM
     * synchronously, nothing is sent or stored, and the unused request is still returned.
     */
    override fun startCookProgram(
        cookProgram: CookProgram,
        selectedDimensions: Map<CookDimension, Int>,
        target: CookTarget,
        callback: Request.Callback?
    ): Request {
        val request = StartCookingRequest(cookProgram, target, clock)
        if (cookProgram is OvenCookProgram) {
            createMessageDataAndSend(StartCooking(cookProgram, selectedDimensions), request, callback)
        } else {
            callback?.onError(Request.Callback.Error.INVALID_COOK_PROGRAM)
        }

        return request
    }

    override fun startPrimitiveCook(
        built: CookPrimitiveBuilder.Built,
        target: CookTarget,
        callback: Request.Callback?
    ) {
        throw UnsupportedOperationException("CookPrimitiveBuilders are not supported by ovens")
    }

    override fun startCookOnTrigger(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: Request.Callback?
    ): Request {
        return StartPrimitiveCookingRequest(target, clock)
    }

    /**
     * The error is posted to main, so the caller receives the request object before the callback
     * fires.
     */
    override fun startTimer(
        milliseconds: Int,
        target: CookTarget,
        callback: Request.Callback?
    ): Request {
        val request = object : BaseRequest(clock) {}
        schedulerFactory.runOnMain {
            callback?.onError(Request.Callback.Error.TIMERS_NOT_SUPPORTED)
        }
        return request
    }

    override fun getProgramName() {

    }

    override fun setCookMode(
        cookMode: CookMode,
        targetTemp: Temperature?,
        simpleIntensity: x_2?,
        mainBurnerRequest: List<BurnerStatus>?,
        isIgnitionRequest: Boolean?,
        callback: Request.Callback?
    ) {
        Logr.logWarn(TAG, "Ovens do not support 'set cook mode' requests")
    }

    override fun setDisplayOptions(option: DisplayOptions, callback: Request.Callback?) {
        Logr.logWarn(TAG, "Ovens do not support setDisplayOptions")
    }

    override fun setMassUnits(tareWeight: UnitMass, fillWeight: UnitMass, callback: Request.Callback?) {
        throw UnsupportedOperationException("'Continue cooking' is not supported by ovens")
    }

    // region Messaging streams

    private fun observeMessagingConnectionStatus(): Disposable =
        messaging.connectionStatusObservable
            .doOnNext { Logr.logDebug(TAG, "Messaging status: $it") }
            .distinctUntilChanged()
            .observeOn(schedulerFactory.mainScheduler)
            .subscribe { status ->
                val controllerConnectionState = when (status) {
                    // Messaging alone never yields CONNECTED; ONLINE, READY and RECONNECTING only
                    // reach PENDING. CONNECTED comes solely from the pinger reporting PRESENT.
                    // Repeated statuses are dropped by distinctUntilChanged before this mapping.
                    Messaging.Status.ONLINE -> ConnectionState.PENDING
                    Messaging.Status.OFFLINE -> ConnectionState.DISCONNECTED
                    Messaging.Status.READY -> ConnectionState.PENDING
                    Messaging.Status.RECONNECTING -> ConnectionState.PENDING
                    Messaging.Status.FAILED -> ConnectionState.DISCONNECTED
                    Messaging.Status.IDLE -> ConnectionState.DISCONNECTED
                }
                updateConnectionState(controllerConnectionState)
                // Any status other than READY stops the pinger, so the pinger can raise the state
                // to CONNECTED only while messaging is READY.
                if (status == Messaging.Status.READY) {
                    startPinging()
                } else {
                    stopPinging()
                }
            }

    /**
     * Applies incoming [DeviceState] message to internal [ApplianceController.status] object.
     */
    private fun observeDeviceStateMessages(): Disposable =
        messaging.incoming.ofType(DeviceState::class.java)
            .filter { it.fromApplianceId == appliancePairing.id }
            .subscribeOn(schedulerFactory.ioScheduler)
            .observeOn(schedulerFactory.mainScheduler)
            .map { it.status.mapDeviceStatus() }
            .subscribe { updateDeviceState(it) }

    /**
     * The when is exhaustive over the two incoming statuses; UNKNOWN is never produced here and
     * comes only from connection changes or REST fallback.
     */
    private fun DeviceState.Status.mapDeviceStatus(): com.zensaro.model.DeviceState =
        when (this) {
            DeviceState.Status.ACTIVE -> com.zensaro.model.DeviceState.ACTIVE
            DeviceState.Status.IDLE -> com.zensaro.model.DeviceState.IDLE
        }

    /**
     * Report incoming [Acknowledgement] error responses back to the registered callbacks.
     */
    private fun observeIncomingAckErrorResponses(): Disposable =
        messaging.incoming.ofType(Acknowledgement::class.java)
            .filter {
                // Messages for other appliances and successful acknowledgements are filtered out,
                // so a success leaves its pending entry in place until the ten-second timer
                // removes it.
                it.status != Acknowledgement.Status.SUCCESS && it.fromApplianceId == appliancePairing.id
            }
            .subscribeOn(schedulerFactory.ioScheduler)
            .observeOn(schedulerFactory.mainScheduler)
            .subscribe { incomingAck ->
                val request = pendingRequests.remove(incomingAck.requestId)
                // A match exists only if the failure arrives within the expiry window and before
                // shutdown. Removing the entry means a second failed ack with the same id is only
                // logged.
                if (request != null) {
                    callbacks.forEach {
                        it.onRequestFailed(
                            this@OvenController,
                            request,
                            incomingAck.status.toString()
                        )
                    }
                } else {
                    Logr.logWarn(
                        TAG,
                        "Not broadcasting ack error response because no matching request was stored"
                    )
                }
            }
    // endregion Messaging streams

    // region Cook Status Updates
    private fun observeCookStatusUpdates(): Disposable =
        messaging.incoming
            .ofType(CookingState::class.java)
            .filter { it.fromApplianceId == appliancePairing.id }
            .subscribeOn(schedulerFactory.ioScheduler)
            .observeOn(schedulerFactory.mainScheduler)
            .concatMapIterable { status ->
                // States whose active step is unknown are skipped.
                listOfNotNull(status.cookPlan.run {
                    // Inside run the cook plan is the receiver, so stepsById, food, probes, id and
                    // currentStepId all refer to the plan's fields.
                    val sessionId = status.cookPlan.sessionId
                    val stepId = status.cookPlan.currentStepId
                    val activeStep = stepsById[stepId]
                    // Returning null from run makes listOfNotNull produce an empty list, so
                    // concatMapIterable emits nothing for this state.
                    if (activeStep == null) {
                        Logr.logWarn(
                            TAG,
                            "Cannot find step ID $stepId in session $sessionId"
                        )
                        return@run null
                    }

                    // Despite its name, this is the step's timer value from resolveStepProgress,
                    // and it is stored as timerMs below.
                    val percentage = status.resolveStepProgress(activeStep.presentationType)
                    // Prefers the matching step of the synced program with this food id and
                    // otherwise converts the plan's own step. If neither is found, the model is
                    // null and the step id reads as -1.
                    val model = cookProgramMap[food.id]?.let {
                        it.findStepById(currentStepId)
                    } ?: stepsById[currentStepId]?.toPlanStep()

                    // The session percentage comes from cookProgress.percentage. An unsynced food
                    // id yields an UnknownOvenProgram.
                    val session = OvenCookSessionStatus(
                        target = target,
                        sessionId = OvenCookSessionId(sessionId),
                        program = cookProgramMap[food.id] ?: UnknownOvenProgram(food.id),
                        percentage = status.cookProgress.percentage,
                        timerMs = percentage?.toLong(),
                        currentProbeTempMc = probes?.firstOrNull()?.value,
                        activeStep = OvenCookSessionStep(model)
                    )

                    // The plan's id is kept with the snapshot because CancelCooking is addressed
                    // by plan id, not session id.
                    OvenCookWrapper(session, id)
                })
            }
            .subscribe { wrapper ->
                wrapper?.let {
                    // Each update replaces the previous snapshot for the same session id.
                    cookWrappers[it.cookSessionStatus.sessionId] = it

                    // Each callback receives a status listing only this session, not every active
                    // session, with empty burner statuses and no cook history id.
                    callbacks.forEach { callback ->
                        callback.onCookStatus(
                            this,
                            OvenApplianceCookStatus(
                                OvenCookStatus(null, null, null),
                                listOf(wrapper.cookSessionStatus),
                                listOf(),
                                appliancePairing.id,
                                null
                            )
                        )
                    }
                }
            }

    /**
     * For example, a COMPLETE_AND_OFF step with no completeAndOffTimer yields 0, a TIME-type
     * progress yields its value, and any other progress type yields null.
     */
    private fun CookingState.resolveStepProgress(presentationType: CookStep.PresentationType): Int? =
        when (presentationType) {
            CookStep.PresentationType.COMPLETE_AND_OFF -> this.cookProgress.completeAndOffTimer ?: 0
            else -> {
                val progressType = this.cookProgress.type
                if (progressType == CookProgress.Type.TIME) {
                    this.cookProgress.value
                } else {
                    null
                }
            }
        }

    /**
     * The entry is dropped silently, with no callback. It is found only if the OvenCookSessionId
     * built here equals the key stored from the cooking-state message.
     */
    private fun observeCookEndedStatus(): Disposable =
        messaging.incoming
            .ofType(CookPlanEnded::class.java)
            .filter { it.fromApplianceId == appliancePairing.id }
            .subscribeOn(schedulerFactory.ioScheduler)
            .observeOn(schedulerFactory.mainScheduler)
            .subscribe { cookEnded ->
                cookWrappers.remove(OvenCookSessionId(cookEnded.sessionId))
            }
    // endregion Cook Status Updates

    // region Messaging stream dispatchers
    private fun replaceScope(scope: CoroutineScope?) {
        // The old scope is cancelled before it is swapped, so at most one scope has live children
        // at a time.
        this.scope?.cancel()
        this.scope = scope
    }

    /**
     * Callers on both paths get the same request object back, while this method records it as
     * pending even when sending fails immediately.
     */
    private fun createMessageDataAndSend(
        message: OutgoingMessage,
        request: Request,
        callback: Request.Callback?
    ) {
        // The companion info is looked up for the Android app type, and its id and display name,
        // if any, are attached to the outgoing message.
        val companionInfo: CompanionInfo? = sdkStorageRepository.getCompanionInfo(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
        val messageData = message.toMessageData(clock, target.id, companionInfo?.id, companionInfo?.displayName)
        // With no scope, the launch is skipped, and the elvis branch reports UNKNOWN to the
        // callback at once.
        scope?.launch {
            val delivery = messaging.send(messageData)
            // The delivery result is handed to the callback through the dispatcher provider.
            callback?.dispatch(dispatcherProvider, delivery)
        } ?: callback?.onError(Request.Callback.Error.UNKNOWN)

        // Stored by message order, the same value an acknowledgement carries as its request id. A
        // message with an equal order replaces the earlier entry.
        pendingRequests[messageData.order] = request

        // Expire pending requests after some time.
        Completable.timer(10, TimeUnit.SECONDS, schedulerFactory.mainScheduler).subscribe {
            disposePendingRequest(messageData)
        }
    }

    /**
     * Removing an entry that is already gone has no effect, so a timer firing after a failed ack
     * or after shutdown does nothing.
     */
    private fun disposePendingRequest(messageData: MessageData) {
        Logr.logInfo(TAG, "disposing pending request: ${messageData.order}")
        pendingRequests.remove(messageData.order)
    }

    /**
     * Returns early when a subscription exists, so repeated READY statuses do not resubscribe or
     * restart the pinger.
     */
    private fun startPinging() {
        if (pingingSubscription != null) {
            return
        }
        pingingSubscription?.dispose()
        // Only PRESENT maps to CONNECTED, which then makes updateConnectionState refetch the
        // device state over REST.
        pingingSubscription = pinger.reachabilitySubject
            .subscribeOn(schedulerFactory.ioScheduler)
            .observeOn(schedulerFactory.mainScheduler)
            .map {
                when (it) {
                    Pinger.PingerConnectionState.UNKNOWN -> ConnectionState.DISCONNECTED
                    Pinger.PingerConnectionState.DISCOVERING -> ConnectionState.DISCONNECTED
                    Pinger.PingerConnectionState.ABSENT -> ConnectionState.DISCONNECTED
                    Pinger.PingerConnectionState.PRESENT -> ConnectionState.CONNECTED
                    Pinger.PingerConnectionState.PENDING -> ConnectionState.PENDING
                }
            }
            .subscribe(::updateConnectionState)
        // Pinging starts only after the subscription is in place, so reachability emissions from
        // then on reach updateConnectionState.
        pinger.startPinging()
    }

    /**
     * The pinger is stopped only when a subscription exists, so stopPinging on an idle controller,
     * such as after a non-READY status, does nothing.
     */
    private fun stopPinging() {
        pingingSubscription?.apply {
            dispose()
            pingingSubscription = null
            pinger.stopPinging()
        }
    }

    // endregion Messaging stream dispatchers

    /**
     * Updates Oven's current appliance status and notifies callbacks when it changes.
     */
    private fun updateApplianceStatus(newStatus: ApplianceStatus) {
        // Compared by equality, so a copy with identical fields causes no log or callback.
        if (status == newStatus) {
            return
        }
        Logr.logDebug(TAG, "Appliance status: $status -> $newStatus")
        status = newStatus
        callbacks.forEach {
            it.onStateChanged(this@OvenController)
        }
    }

    /**
     * A missing base duration becomes 0, any single exit trigger is enough to leave the step, and
     * the UI data is left at its defaults.
     */
    private fun CookStep.toPlanStep(): OvenCookProgram.Plan.Step {
        return OvenCookProgram.Plan.Step(id = id,
                baseDuration = baseDuration ?: 0,
                cookingTemperature = Temperature(cavityTemperature),
                exitCriteria = CookProgram.TriggerSpec(
                    triggers = exitCriteria.map { it -> it.toTrigger() },
                    requirement = CookProgram.TriggerSpec.Requirement.ANY
                ), ui = CookProgram.Plan.Step.Ui()
        )
    }

    /**
     * Each request type carries the clock used by BaseRequest along with the data it describes.
     */
    private data class CancelCookingRequest(
        val sessionId: CookSessionId,
        val clock: Clock
    ) : BaseRequest(clock)

    private data class OvenApplianceCookStatus(
        override val cookStatus: ApplianceController.CookStatus,
        override val cookSessionStatuses: List<ApplianceController.CookSessionStatus>,
        override val burnerStatuses: List<BurnerStatus>,
        override val applianceId: String,
        override val cookHistorySessionId: String?
    ) : ApplianceCookStatus

    /**
     * Only target, sessionId, program, percentage, timerMs, probe temperature and activeStep are
     * filled from cooking states; the rest keep their null defaults.
     */
    private data class OvenCookSessionStatus(
        override val state: SessionState? = null,
        override val target: OvenCookTarget,
        override val sessionId: CookSessionId,
        override val program: CookingApplianceProgram,
        val percentage: Float = 0f,
        val timerMs: Long? = null,
        override val currentProbeTempMc: Int? = null,
        override val activeStep: OvenCookSessionStep,
        override val nextPrompt: ApplianceController.PromptInfo? = null,
        override val remainingTimeMs: Long? = null,
        override val elapsedTimeMs: Long? = null,
        override val timerStarted: Instant? = null,
        override val timerDuration: Duration? = null
    ) : ApplianceController.CookSessionStatus

    private data class OvenCookSessionStep(
        override val step: CookProgram.Plan.Step?
    ) : ApplianceController.CookSessionStep {
        /**
         * Gives -1 when no step model could be resolved for the active step.
         */
        override val id: Int
            get() = step?.id ?: -1
    }

    private data class OvenCookStatus(
        override val targetCavityTemp: Temperature?,
        override val cookMode: CookMode?,
        override val timeSinceBootMs: b0_2? = null,
        override val simpleIntensity: x_2? = null,
        override val cavityTempStatus: CavityTempStatus? = null,
        override val actualCavityTemp: Temperature? = null,
        override val displayCavityTempUnrounded: Temperature? = null,
        override val displayCavityTempF: Temperature? = null,
        override val displayCavityTempC: Temperature? = null
    ) : ApplianceController.CookStatus

    /**
     * Pairs a session snapshot with the plan id needed to cancel it.
     */
    private data class OvenCookWrapper(
        val cookSessionStatus: OvenCookSessionStatus,
        val planId: Int
    )

    private data class StartCookingRequest(
        val cookProgram: CookProgram,
        val target: CookTarget,
        val clock: Clock
    ) : BaseRequest(clock)

    private data class StartPrimitiveCookingRequest(
        val target: CookTarget,
        val clock: Clock
    ) : BaseRequest(clock)

    /**
     * Used as the log tag for every Logr call in this class.
     */
    private companion object {
        private const val TAG = "OvenController"
    }
}
