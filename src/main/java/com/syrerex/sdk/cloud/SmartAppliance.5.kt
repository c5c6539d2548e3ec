package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingCookSessionSnapshotMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaPackageIdMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkMessage
import com.syrerex.sdk.cloud.ble.IncomingProxyRequestMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.InvalidIncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.ScanWifiNetworks
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.JoslEncryptionError
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.probes.ProbeLinkManager
import com.syrerex.sdk.cloud.rest.enqueueForSuccessBody
import com.syrerex.sdk.cloud.security.ApplianceSecureSessionManager
import com.syrerex.version.MutableMessageVersion
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.yield
import app.logging2.c_2

class SmartAppliance(params: Params) : ApplianceController, ApplianceOtaCapabilities {

    companion object {
        internal val LOG = logging()

        /**
         * Both periods are in milliseconds, as fixedRateTimer expects: 7000 for the server
         * connection-state poll, 10000 for the status fetch.
         */
        const val WEBSOCKET_POLLING_FREQUENCY = 7000L
        const val BLEMESSAGE_POLLING_FREQUENCY = 10000L
    }
    private var pollTimer : Timer? = null
    private var bleTimer : Timer? = null

    private lateinit var cachedApplianceDetails: ApplianceDetails
    private val bleState = MutableStateFlow(DeviceState())
    private var scope2: CoroutineScope? = null
    internal var secureSessionManager: ApplianceSecureSessionManager? = null

    private val context: Context = params.context
    internal val dispatcherProvider = params.dispatcherProvider
    internal val pairing = params.pairing
    internal val clock = params.clock
    internal val juneApi = params.juneApi
    /**
     * Callbacks fire only when the new set differs from the stored one, so assigning an equal set,
     * or null over null, notifies nobody.
     */
    internal var connectionStates : Set<ApplianceController.ConnectionState>? = null
        set(value) {
            if (field != value) {
                field = value
                for (callback in callbacks) {
                    callback.onTargetsChanged(this, value)
                }
            }
        }
    private val schedulerFactory: SchedulerFactory = params.schedulerFactory
    private val messaging = params.messaging
    private val notifier = params.notifier
    private val isOtaRequiredAction = params.isOtaRequiredAction
    private val otaManager = params.otaManager
    private val applianceDetailsRepository = params.applianceDetailsRepository
    private val getApplianceSecureSessionManager = params.getApplianceSecureSessionManager
    private val trackActiveSnapshotsAction = params.trackActiveSnapshotsAction
    private val scope = params.scope
    private val singleThreadedScope = params.singleThreadedScope
    private val capabilityVersion = MutableStateFlow(0)
    internal val messageVersion =  MutableMessageVersion()

    internal val statusStream = params.pairing.data.platformServices.stream
    internal val connectedStream = params.pairing.data.platformServices.connected
    internal val bleStateStream = params.pairing.data.platformServices.bleState
    private val applicationScope = params.applicationScope
    internal val capabilitiesState = MutableStateFlow<ApplianceController.ApplianceCapabilities?>(null)
    internal val callbacks = mutableSetOf<ApplianceController.Callback>()
    internal val messenger: ApplianceMessenger = params.messenger
    private val cookSessionTracker: CookSessionTracker =
        CookSessionTracker(messaging = { messenger.sendForDelivery(it) })
    private val probeLinkManager by lazy {
        ProbeLinkManager(
            pairing.id,
            messageVersion,
            capabilitiesState,
            messenger.incomingMessages.asFlow().filterIsInstance<IncomingProbeLinkMessage>()
        ) { message -> sendMessageForDelivery(message) }
    }
    /**
     * Both shares start eagerly with a replay of 1, so once this lazy property is first read,
     * later subscribers get the latest snapshot list at once.
     */
    val activeSessionSnapshots by lazy {
        val snapshotMessages = messenger.incomingMessages.asFlow()
            .filterIsInstance<IncomingCookSessionSnapshotMessage>()
            .shareIn(scope, SharingStarted.Eagerly, 1)
        trackActiveSnapshotsAction.trackSnapshots(
            pairing.id,
            messenger.timestampRepository,
            bleState,
            applicationScope,
            capabilityVersion,
            snapshotMessages
        ).map { it.mapSessionSnapshots(this@SmartAppliance) }.shareIn(scope, SharingStarted.Eagerly, 1)
    }

    init {
        observeIncomingMessages()
    }

    /**
     * Only the listed message types reach these handlers, which run on the main-thread scheduler.
     * Other types, such as probe links and session snapshots, are collected separately.
     */
    private fun observeIncomingMessages() = messenger.incomingMessages
        .filter {
            it is IncomingErrorMessage || it is IncomingWifiScanResultsMessage || it is IncomingProxyRequestMessage ||
                it is IncomingNotificationMessage || it is IncomingSerialNumberMessage ||
                it is IncomingApplianceCapabilitiesMessage || it is IncomingApplianceStatusResponseMessage ||
                it is IncomingOtaPackageIdMessage || it is IncomingOtaVersionVectorMessage ||
                it is InvalidIncomingBleMessage
        }
        .subscribeOn(schedulerFactory.ioScheduler())
        .observeOn(schedulerFactory.mainThreadScheduler())
        .subscribe {
            when (it) {
                is IncomingErrorMessage -> handleIncomingErrorMessage(it)
                is IncomingWifiScanResultsMessage -> handleIncomingWifiScanResults(it)
                is IncomingProxyRequestMessage -> handleIncomingProxyRequest(it)
                is IncomingNotificationMessage -> handleIncomingNotificationMessage(it)
                is IncomingSerialNumberMessage -> handleSerialNumber(it)
                is IncomingApplianceCapabilitiesMessage -> handleIncomingApplianceCapabilitiesMessage(it)
                is IncomingApplianceStatusResponseMessage -> {
                    // Status responses are handled on the io dispatcher instead of the main
                    // thread.
                    scope.launch(dispatcherProvider.io()) {
                        updateOtaStatus(it)
                    }
                }
                is InvalidIncomingBleMessage -> {}
                is IncomingOtaVersionVectorMessage -> handleIncomingOtaVersionVectorMessage(it)
                is IncomingOtaPackageIdMessage -> handleIncomingOtaPackageIdMessage(it)
            }
        }

    private fun startStatusPoller() {
        pollTimer?.cancel()
        // Fetches status every 10000 ms. The old timer is cancelled first so repeated calls don't
        // stack pollers, and the websocket-state poller is stopped below.
        pollTimer = fixedRateTimer(period = BLEMESSAGE_POLLING_FREQUENCY) {
            sendMessage(FetchApplianceStatusMessage(messageVersion.version))
        }
        if (c_2.a.g()) {
            LOG.g(LOG.e(), "[${pairing.id}] Cancelling webSocketConnectionPoller")
        }
        bleTimer?.cancel()
        bleTimer = null
    }

    /**
     * Busy-waits until cachedApplianceDetails is set; if the coroutine is cancelled first, it
     * returns details built from only the pairing id rather than waiting forever.
     */
    private suspend fun awaitCachedApplianceDetails(): ApplianceDetails {
        while (coroutineContext.isActive) {
            if (this::cachedApplianceDetails.isInitialized) {
                return cachedApplianceDetails
            }
            // Yielding between checks lets other coroutines on the same dispatcher run; without it
            // this loop would hold the thread.
            yield()
        }
        return ApplianceDetails(pairing.id)
    }

    private fun startWebSocketConnectionPoller() {
        bleTimer?.cancel()
        if (c_2.a.g()) {
            LOG.g(LOG.e(), "[${pairing.id}] Starting webSocketConnectionPoller")
        }
        // Last state reported by the server, shared between polls
        var lastConnectionState: ApplianceController.ConnectionState? = null
        // Any earlier timer was cancelled above, so only one connection-state poller runs, firing
        // every 7000 ms on a java.util.Timer thread.
        bleTimer = fixedRateTimer(period = WEBSOCKET_POLLING_FREQUENCY) {
            juneApi.getApplianceConnectionState(pairing.data.pairingKey).enqueueForSuccessBody { response ->
                if (response.state != lastConnectionState) {
                    lastConnectionState = response.state
                    bleState.updateAndGet { deviceState -> deviceState.copy(sslcState = response.state) }
                }
            }
        }
        bleTimer = bleTimer
    }

    /**
     * Sends run on the single-threaded scope, so they are serialized. On JoslEncryptionError a
     * handshake is requested and the callback is never invoked.
     */
    private fun sendMessage(message: OutgoingBleMessage, callback : ApplianceController.Request.Callback? = null) {
        singleThreadedScope.scope.launch {
            when (val result = messenger.send(message)) {
                is JoslEncryptionError -> {
                    if (c_2.a.f()) {
                        LOG.d(LOG.e(), "[${pairing.id}] Encryption error. Message: $message | Error: ${result.secureResult}", null)
                    }
                    secureSessionManager?.requestHandshake()
                }
                else -> callback?.let{ dispatchResult(callback, dispatcherProvider, result) }
            }
        }
    }

    // Sends on the single thread scope and returns the delivery result
    internal suspend fun sendMessageForDelivery(message: OutgoingBleMessage): Delivery = singleThreadedScope.scope.async {
        when (val result = messenger.send(message)) {
            is JoslEncryptionError -> {
                if (c_2.a.f()) {
                    LOG.d(LOG.e(), "[${pairing.id}] Encryption error. Message: $message | Error: ${result.secureResult}", null)
                }
                secureSessionManager?.requestHandshake()
                result
            }
            else -> result
        }
    }.await()

    private fun requestWifiScan() {
        sendMessage(ScanWifiNetworks(messageVersion.version))
    }

    /**
     * The previous scope is cancelled before being replaced so its coroutines stop; passing null
     * just cancels.
     */
    private fun replaceScope(newScope: CoroutineScope?) {
        scope2?.let{ it.cancel() }
        scope2 = newScope
    }

    private fun cookProgramOnTarget(
        program: CookProgram,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
        parameters: Map<String, Any>
    ) {
        // Only a SmartCookProgram on a SlottedCookTarget is started. Timer targets get
        // INVALID_TARGET and every other combination gets UNKNOWN; with a null callback the
        // failure is silent.
        if (program is SmartCookProgram && target is SlottedCookTarget) {
            cancelCookIfActiveAndPerform(target, callback) {
                messenger.startSmartCookProgram(program, parameters, target, callback, null, null)
            }
        } else if (target is TimerTarget) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        } else {
            callback?.onComplete(ApplianceController.Request.Callback.Error.UNKNOWN)
        }
    }

    private fun sendTriggerToTarget(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?
    ) {
        // Callers must pass a SlottedCookTarget; any other target throws ClassCastException here.
        messenger.sendCookProgramTrigger(trigger, target as SlottedCookTarget, callback, null, null)
    }

    private fun sendGrillPrimitiveToTarget(
        built: CookPrimitiveBuilder.Built,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?
    ) {
        // Both casts must hold: built must be a GrillPrimitiveBuilder.Built and target a
        // SlottedCookTarget, or a ClassCastException is thrown.
        messenger.startGrillPrimitive(built as GrillPrimitiveBuilder.Built, target as SlottedCookTarget, callback, null, null)
    }

    // A connected state is reported as pending until the appliance is connected, unless forced
    private fun effectiveConnectionState(
        connectionState: ApplianceController.ConnectionState,
        forceConnected: Boolean
    ): ApplianceController.ConnectionState {
        return when (connectionState) {
            ApplianceController.ConnectionState.DISCONNECTED,
            ApplianceController.ConnectionState.PENDING -> connectionState
            // For example, CONNECTED with isConnected() false and forceConnected false gives
            // PENDING.
            ApplianceController.ConnectionState.CONNECTED ->
                if (!isConnected() && !forceConnected) ApplianceController.ConnectionState.PENDING else connectionState
        }
    }

    private fun handleDisconnected() {
        onDisconnected()
    }

    /**
     * With an active session on the target, that session is stopped first and action runs only if
     * the stop succeeds; a stop error goes to the caller's callback instead. With no active
     * session, action runs at once.
     */
    private fun cancelCookIfActiveAndPerform(
        target: CookTarget,
        callback: ApplianceController.Request.Callback?,
        action: () -> Unit
    ) {
        cookSessionTracker.activeSessionId(target)?.let {
            stopCookSession(it, object : ApplianceController.Request.Callback {
                override fun onComplete(error: ApplianceController.Request.Callback.Error?) {
                    if (error == null) action() else callback?.onComplete(error)
                }
            })
        } ?: action()
    }

    /**
     * PENDING over BLE counts as disconnected. Any server state other than CONNECTED restarts the
     * websocket poller, replacing one already running.
     */
    private fun handleConnectionStates(states: ConnectionStates) {
        when (states.bleState) {
            ApplianceController.ConnectionState.DISCONNECTED,
            ApplianceController.ConnectionState.PENDING -> onDisconnected()
            ApplianceController.ConnectionState.CONNECTED -> onConnected()
        }
        if (states.sslcState != ApplianceController.ConnectionState.CONNECTED) {
            startWebSocketConnectionPoller()
        }
    }
}
