/*
 * Drives one appliance over a BLE link and a cloud connection, on top of the shared JOSL messaging
 * logic in the superclass. startup is reference counted and wires a set of flows: BLE link state,
 * gated by a secure-session flag, becomes the connection state, which sets the device state and
 * starts or stops the 10 s status poller. The cloud status in each status response decides whether
 * the REST connection poller runs. While BLE is connected, OTA job requests go to
 * CompanionOtaController, whose status events feed otaStatusState. When the secure session
 * succeeds, session status is fetched, but only while OTA status is Unknown. The matching final
 * shutdown tears all of this down.
 */
package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.AssemblyCfgRecord
import com.syrerex.appliance.toBytes
import com.syrerex.config.SdkUsageType
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.knownValueOrNull
import com.syrerex.model.DeviceState
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingProvisioningResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingProvisioningRecordMessage
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.local.JOSLMessagingController
import com.syrerex.sdk.cloud.messaging.requestForResponseOrThrow
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.CompanionOtaController
import com.syrerex.sdk.cloud.ota.CompanionOtaMessageRepository
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.ota.OtaJobRequest
import com.syrerex.sdk.cloud.rest.ConnectionStateResponse
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.rest.enqueueForSuccessBody
import com.syrerex.sdk.cloud.security.GetSiLabsSecureSessionManager
import com.syrerex.sdk.cloud.security.SecureSession
import com.syrerex.sdk.cloud.security.SiLabsSecureSessionManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.socket.RoutedIncomingMessage
import com.syrerex.sdk.cloud.socket.RoutedOutgoingMessage
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import com.syrerex.util.exponentialRetry
import com.syrerex.version.MessageVersion
import com.syrerex.version.MutableMessageVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.time.Duration
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.math.min

/**
 * Used by older appliances that have a Silicon Labs chip inside.
 */
internal open class SiLabsApplianceController(
    context: Context,
    val bleAddress: String,
    internal val clock: Clock,
    override val messenger: ApplianceMessenger,
    messageVersion: MessageVersion,
    scope: CoroutineScope,
    private val juneApi: JuneApi,
    schedulerFactory: SchedulerFactory,
    private val okHttpMessaging: OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage>,
    internal val appliancePairing: AppliancePairingInternal,
    trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    dispatcherProvider: DispatcherProvider,
    registrationManager: RegistrationManager,
    timestampRepository: IncomingBleMessageTimestampRepository,
    applianceDetailsRepository: ApplianceDetailsRepository,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    override val isProvisionalPairing: Boolean,
    private val notifier: ApplianceNotifier,
    private val getSiLabsSecureSessionManager: GetSiLabsSecureSessionManager,
) : JOSLMessagingController(
    clock,
    messenger,
    messageVersion,
    scope,
    schedulerFactory,
    appliancePairing.id,
    trackActiveSnapshotsAction,
    dispatcherProvider,
    registrationManager,
    timestampRepository,
    applianceDetailsRepository,
    SdkUsageType.COMPANION,
    1,
    "dev_SKU"
), ApplianceOtaCapabilities {

    /**
     * The setter cancels the previous job before storing the new one. Assigning null in
     * doOnSecureStop stops the session-status loop, and a repeated doOnSecureStart never leaves
     * two loops running.
     */
    private var secureJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Changed only through replaceWebSocketPollerJob, which cancels the old job first.
     */
    private var webSocketPollerJob: Job? = null

    /**
     * Changed only through replaceStatusPollerJob. It holds a running poller only while
     * isConnectedToAppliance is true.
     */
    private var statusPollerJob: Job? = null

    /**
     * Scope that collects the BLE link state. It is recreated on each
     * establishAndMonitorBleConnection call, and the old one is cancelled.
     */
    private var bleJob: CoroutineScope? = null

    /**
     * Created lazily by startSecureSessionCheck on the first BLE connection, then reused on later
     * reconnects.
     */
    internal var secureSessionManager: SiLabsSecureSessionManager? = null

    /**
     * Derived from the constructor scope. shutdown cancels this scope, which ends every collector
     * that startup launches.
     */
    override val scope = createScope(scope)

    private val singleThreadedScope = SingleThreadedCoroutineScope()

    /**
     * Each language tag string from SmartAppliance is turned into a Locale with
     * Locale.forLanguageTag.
     */
    private val supportedLocales = SmartAppliance.getSupportedLocales().map {
        ApplianceController.SupportedLocale(Locale.forLanguageTag(it))
    }

    /**
     * Counts startup calls. Only the first call does any work, and teardown runs only when
     * shutdown brings the count back to zero. For example, startup, startup, shutdown leaves the
     * count at 1 and tears nothing down; a second shutdown brings it to 0 and tears down.
     */
    private val startCount = AtomicInteger(0)

    /**
     * Holds work that belongs to one BLE connection: the OTA parameter reads and the secure
     * session check. replaceScope(null) cancels it on disconnect, and getOrCreateBleScope builds a
     * new one.
     */
    private var bleScope: CoroutineScope? = createScope(this.scope)

    private val bleConnectionState = MutableStateFlow(ApplianceController.ConnectionState.DISCONNECTED)

    internal val bleSecureConnected = MutableStateFlow(false)

    /**
     * Reports the BLE state only once a secure session is up. For example, BLE CONNECTED with
     * rsSecure false gives DISCONNECTED.
     */
    private val bleSecureConnectionState = bleConnectionState.combine(bleSecureConnected) { bleState, rsSecure ->
        if (rsSecure) bleState else ApplianceController.ConnectionState.DISCONNECTED
    }

    private val cloudConnectionState = MutableStateFlow(ApplianceController.ConnectionState.DISCONNECTED)

    /**
     * The cloud value is dropped, so this equals the secure BLE state. A cloud change re-emits the
     * same value, and distinctUntilChanged filters it out.
     */
    private val connectionState = bleSecureConnectionState.combine(cloudConnectionState) { bleState, _ ->
        bleState
    }.distinctUntilChanged()

    /**
     * Null at first and after shutdown. The collector in startup skips null.
     */
    private val lastStatusResponse = MutableStateFlow<IncomingApplianceStatusResponseMessage?>(null)

    /**
     * Started eagerly in this.scope with false as the initial value, so it holds a current value
     * even before anyone collects it.
     */
    override val isConnectedToAppliance: StateFlow<Boolean> = connectionState.map {
        it == ApplianceController.ConnectionState.CONNECTED
    }.distinctUntilChanged().stateIn(this.scope, SharingStarted.Eagerly, false)

    /**
     * Fed by status events from otaController. Unknown counts as "no OTA in progress" for the
     * secure session gating in doOnSecureStart.
     */
    private val otaStatusState = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)

    /**
     * True from doOnSecureStart until doOnSecureStop.
     */
    private val secureSessionRequested = MutableStateFlow(false)

    /**
     * Holds the latest request. startup forwards it to otaController only while BLE is connected.
     */
    internal val otaJobRequest = MutableStateFlow<OtaJobRequest>(OtaJobRequest.Idle)

    internal var elapsedTime: Duration = Duration.ZERO

    private val otaApplier = SiLabsOtaApplier(applianceId, messenger)

    private val otaMessageRepository = CompanionOtaMessageRepository(
        this.scope,
        dispatcherProvider,
        appliancePairing,
        messenger,
        messageVersion,
    )

    internal val otaController = CompanionOtaController(
        this.scope,
        dispatcherProvider,
        isOtaRequiredAction,
        appliancePairing,
        otaMessageRepository,
        this,
        otaManager,
        otaApplier,
    )

    /**
     * Keyed by bleAddress. Its version is passed to the secure session manager's start call.
     */
    internal val mutableMessageVersion = MutableMessageVersion.getOrCreate(context, bleAddress)

    override val otaStatus: OtaStatus
        get() = otaStatusState.value

    /**
     * Also called when the appliance itself reports a CONNECTED cloud status, and during shutdown.
     */
    internal fun cancelWebSocketConnectionPoller() {
        log.i { "[${appliancePairing.id}] Cancelling webSocketConnectionPoller" }

        replaceWebSocketPollerJob(null)
    }

    /**
     * Each connection state change is mapped through deviceStateFor, using the deviceState current
     * at that moment. Any state other than CONNECTED therefore pushes DeviceState.UNKNOWN.
     */
    private fun collectApplianceStatus() {
        scope.launch(dispatcherProvider.io()) {
            connectionState
                .map { connectivity -> deviceStateFor(deviceState, connectivity) }
                .collect { updateDeviceState(it) }
        }
    }

    /**
     * Each message from messenger.messageFlow goes to an IncomingMessageCollector built around
     * this controller, for as long as scope lives.
     */
    private fun collectIncomingMessages() {
        log.d { "collectIncomingMessages" }

        scope.launch(dispatcherProvider.io()) {
            messenger.messageFlow.collect(IncomingMessageCollector(this@SiLabsApplianceController))
        }
    }

    /**
     * For example, CONNECTED returns the given state unchanged, while PENDING or DISCONNECTED
     * returns UNKNOWN.
     */
    internal fun deviceStateFor(currentDeviceState: DeviceState, overallConnectivity: ApplianceController.ConnectionState): DeviceState {
        // we don't get a device state when not connected, so there's nothing to do with what's passed in
        return when (overallConnectivity) {
            ApplianceController.ConnectionState.CONNECTED -> currentDeviceState
            else -> DeviceState.UNKNOWN
        }
    }

    internal fun doOnBleConnected() {
        log.d { "[$applianceId] doOnBleConnected" }
        // Runs in the BLE scope, so a disconnect cancels this retry loop. Otherwise it retries
        // every 3 s until readBleSourcedValues succeeds.
        getOrCreateBleScope()?.launch(dispatcherProvider.io()) {
            // Keep trying every 3 seconds until the values could be read
            while (otaMessageRepository.readBleSourcedValues().isFailure) {
                log.w { "[$applianceId] Failed to read BLE sourced OTA parameters, will retry in 3s" }
                delay(3000L)
            }
        }

        // Launched in the same BLE scope, so it also ends when the link drops.
        startSecureSessionCheck()
    }

    internal fun doOnBleDisconnected() {
        log.d { "[$applianceId] doOnBleDisconnected" }
        // Cancelling the BLE scope ends the retry loop and the secure session check; the check's
        // onCompletion then clears bleSecureConnected. The cached values are cleared so none carry
        // over to the next connection.
        replaceScope(null)
        otaMessageRepository.clearBleSourcedValues()
    }

    internal fun doOnSecureStart() {
        log.d { "doOnSecureStart ..." }
        secureSessionRequested.value = true
        // collectLatest cancels a running fetchSessionStatus as soon as active turns false, for
        // example when an OTA status other than Unknown appears. It starts a fresh one when active
        // turns true again.
        secureJob = scope.launch {
            val logPrefix = "[$applianceId] secureSessionJob:"
            secureSessionRequested
                .combine(otaStatusState.map { it == OtaStatus.Unknown }) { requested, otaIdle ->
                    requested && otaIdle
                }
                .distinctUntilChanged()
                .onStart { log.d { "$logPrefix started" } }
                .onCompletion { log.d { "$logPrefix completed" } }
                .collectLatest { active ->
                    log.d { "$logPrefix active=$active" }
                    // Sends at most three requests, then returns. Nothing more is sent until the
                    // active flag changes again.
                    if (active) fetchSessionStatus()
                }
        }
    }

    internal fun doOnSecureStop() {
        log.d { "doOnSecureStop ..." }
        secureSessionRequested.value = false
        // Assigning null cancels the running session job through the setter.
        secureJob = null
        messenger.secureLayer.reset()
    }

    private fun establishAndMonitorBleConnection() {
        log.d { "establishAndMonitorBleConnection" }

        // The messaging of the returned connection is handed to messenger.
        val appliance = JuneCloud.bleConnectionRepository.connectSiLabs(bleAddress)

        messenger.setBleMessaging(appliance.messaging, true)

        // Cancelled first so repeated calls never stack BLE state collectors.
        bleJob?.cancel()
        bleJob = createScope(scope)
        bleJob?.launch(dispatcherProvider.io()) {
            // The state is written before the callbacks run, because startSecureSessionCheck reads
            // bleConnectionState.value to decide success. Any state other than CONNECTED,
            // including PENDING, counts as a disconnect.
            BleStateMap(appliance.stateFlow).collect { state ->
                bleConnectionState.value = state
                if (state == ApplianceController.ConnectionState.CONNECTED) doOnBleConnected() else doOnBleDisconnected()
            }
        }
    }

    /**
     * Sends FetchSessionStatusMessage three times, 10 s apart, so about 30 s in all. It exits
     * early once the coroutine is no longer active.
     */
    internal suspend fun fetchSessionStatus() {
        try {
            log.d { "[$applianceId] fetchSessionStatus: Start" }
            repeat(3) {
                if (!coroutineContext.isActive) return
                sendMessage(FetchSessionStatusMessage(messageVersion.version))
                delay(10000L)
            }
        } finally {
            log.d { "[$applianceId] fetchSessionStatus: Stopped" }
        }
    }

    /**
     * Builds a new child of scope after replaceScope(null) has cleared the old one.
     */
    private fun getOrCreateBleScope(): CoroutineScope? {
        if (bleScope == null) {
            bleScope = createScope(scope)
        }
        return bleScope
    }

    /**
     * Copies the existing statusDetails with the new vector, or starts new details if there are
     * none, then passes the result to every callback.
     */
    internal fun handleOtaVersionVector(message: IncomingOtaVersionVectorMessage) {
        log.d { "received version vector: ${message.versionVector}" }
        val newDetails = statusDetails?.copy(otaVersionVector = message.versionVector) ?: ApplianceStatusDetails(
            otaVersionVector = message.versionVector
        )
        updateStatusDetails(newDetails)
        callbacks.forEach {
            it.onApplianceStatusDetails(this, newDetails, applianceId)
        }
    }

    internal fun handleSerialNumber(msg: IncomingSerialNumberMessage) {
        log.d { "incoming serial number: ${msg.serialNumber}" }
    }

    /**
     * Same copy-or-create pattern as for the version vector, but for the software version.
     */
    internal fun handleSoftwareRevision(message: IncomingSoftwareRevisionMessage) {
        val newDetails = statusDetails?.copy(softwareVersion = message.softwareRevision) ?: ApplianceStatusDetails(
            softwareVersion = message.softwareRevision
        )
        updateStatusDetails(newDetails)
        callbacks.forEach {
            it.onApplianceStatusDetails(this, newDetails, appliancePairing.id)
        }
    }

    /**
     * Storing the message drives the web socket poller decision in startup. For example, a
     * cloudStatus of CONNECTING maps to PENDING, while null maps to DISCONNECTED.
     */
    override suspend fun handleIncomingApplianceStatusResponseMessage(message: IncomingApplianceStatusResponseMessage) {
        super.handleIncomingApplianceStatusResponseMessage(message)
        lastStatusResponse.value = message

        cloudConnectionState.value = when (message.cloudStatus) {
            null,
            ApplianceController.CloudConnectionStatus.UNKNOWN,
            ApplianceController.CloudConnectionStatus.DISCONNECTED -> ApplianceController.ConnectionState.DISCONNECTED
            ApplianceController.CloudConnectionStatus.CONNECTING -> ApplianceController.ConnectionState.PENDING
            ApplianceController.CloudConnectionStatus.CONNECTED -> ApplianceController.ConnectionState.CONNECTED
        }
    }

    /**
     * The old scope is cancelled before it is replaced, so its launched work stops.
     */
    private fun replaceScope(value: CoroutineScope?) {
        bleScope?.cancel()
        bleScope = value
    }

    /**
     * Outside provisional pairing, the answer comes from the known capability set. When
     * capabilities or their values are unknown, the answer defaults to true.
     */
    override suspend fun isBleOtaSupported(): Boolean {
        // when running in provisional pairing mode - allow BLE OTA
        return if (isProvisionalPairing) {
            true
        } else {
            capabilities?.otherCapabilities?.knownValueOrNull()?.contains(OtherApplianceCapabilities.SUPPORTS_BLE_OTA) ?: true
        }
    }

    /**
     * Provisional pairing always reports false here; otherwise the same capability rule as BLE OTA
     * applies, with the SUPPORTS_WIFI_OTA flag.
     */
    override suspend fun isWifiOtaSupported(): Boolean {
        return if (isProvisionalPairing) {
            false
        } else {
            capabilities?.otherCapabilities?.knownValueOrNull()?.contains(OtherApplianceCapabilities.SUPPORTS_WIFI_OTA) ?: true
        }
    }

    private fun replaceWebSocketPollerJob(value: Job?) {
        webSocketPollerJob?.cancel()
        webSocketPollerJob = value
    }

    internal fun replaceStatusPollerJob(newJob: Job?) {
        statusPollerJob?.cancel()
        statusPollerJob = newJob
    }

    /**
     * Returns UNKNOWN without sending anything to the appliance.
     */
    override suspend fun linkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult {
        log.d { "linkProbe crashing..." }
        return LinkingResult.UNKNOWN
    }

    /**
     * Sends a status request every 10 s until cancelled. startup launches it when connected and
     * cancels it through replaceStatusPollerJob.
     */
    internal suspend fun startApplianceStatusPoller() {
        try {
            log.d { "[$applianceId] startApplianceStatusPoller: Start" }
            while (coroutineContext.isActive) {
                sendMessage(FetchApplianceStatusMessage(messageVersion.version))
                delay(10000L)
            }
        } finally {
            log.d { "[$applianceId] startApplianceStatusPoller: Stop" }
        }
    }

    /**
     * Runs in the BLE scope, so a disconnect cancels it. Its onCompletion then sets
     * bleSecureConnected to false.
     */
    private fun startSecureSessionCheck() {
        getOrCreateBleScope()?.launch {
            var manager = secureSessionManager
            if (manager == null) {
                manager = getSiLabsSecureSessionManager.createSessionManager(
                    bleAddress,
                    appliancePairing.pairingKey,
                    messenger,
                )
                secureSessionManager = manager
            }
            // A session counts as secure only if it succeeded and BLE is CONNECTED at that moment.
            // Each change starts or stops the secure session work.
            manager.start(mutableMessageVersion.version)
                .map { isSecure ->
                    isSecure is SecureSession.Successful && bleConnectionState.value == ApplianceController.ConnectionState.CONNECTED
                }
                .distinctUntilChanged()
                .onEach { isSecure ->
                    bleSecureConnected.value = isSecure
                    if (isSecure) doOnSecureStart() else doOnSecureStop()
                }
                .onCompletion { bleSecureConnected.value = false }
                .collect()
        }
    }

    /**
     * previousResponse is local to each start, so the first response after any restart is always
     * logged at info level.
     */
    internal fun startWebSocketConnectionPoller() {
        log.i { "[${appliancePairing.id}] Starting webSocketConnectionPoller" }

        var previousResponse: ConnectionStateResponse? = null
        replaceWebSocketPollerJob(
            scope.launch {
                while (isActive) {
                    // A null response, or one that is not connected, sets the cloud state to
                    // DISCONNECTED.
                    juneApi.getApplianceConnectionState(applianceId).enqueueForSuccessBody { response: ConnectionStateResponse? ->
                        val message = { "[${appliancePairing.id}] webSocketConnectionPoller response: $response" }
                        // Only log changed responses at info level
                        if (previousResponse != response) {
                            log.i { message() }
                            previousResponse = response
                        } else {
                            log.v { message() }
                        }
                        cloudConnectionState.value = if (response != null && response.isConnected()) {
                            ApplianceController.ConnectionState.CONNECTED
                        } else {
                            ApplianceController.ConnectionState.DISCONNECTED
                        }
                    }
                    // The cloud connection state is polled every 7 s until this job is replaced or
                    // cancelWebSocketConnectionPoller() cancels it.
                    delay(7000L)
                }
            }
        )
    }

    /**
     * Returns null without querying the appliance.
     */
    override suspend fun requestDeviceId(): String? {
        log.d { "requestDeviceId crashing..." }
        return null
    }

    /**
     * Returns false if serializing or sending fails, including an Error result. For example, a
     * 450-byte record goes as chunks at offsets 0, 200 and 400, sized 200, 200 and 50, each tagged
     * with the total size 450. Each chunk is passed to exponentialRetry with maxAttempts 3, and an
     * Error result throws so the chunk is retried. A record of 200 bytes or fewer goes in one
     * message, without retry.
     */
    override suspend fun configureAssembly(acr: AssemblyCfgRecord): Boolean {
        log.d { "configureAssembly($acr)" }

        try {
            val acrBytes = acr.toBytes()
            val acrSize = acrBytes.size

            if (acrSize > 200) {
                // Send ACR in 200-byte chunks
                log.d { "Sending ACR in multiple chunks of 200 bytes" }
                for (offset in 0 until acrSize step 200) {
                    val endOffset = min(offset + 200, acrSize) // Ensures last chunk is smaller if needed
                    val chunk = acrBytes.copyOfRange(offset, endOffset)
                    val maxAttempts = 3
                    exponentialRetry(maxAttempts) {
                        log.d { "Sending chunk at offset: $offset" }

                        val response = messenger.requestForResponseOrThrow<IncomingProvisioningResponseMessage>(
                            OutgoingProvisioningRecordMessage(
                                messageVersion.version,
                                offset,
                                acrSize,
                                chunk
                            )
                        )
                        log.d { "response: $response" }
                        if (response.result is IncomingProvisioningResponseMessage.ProvisioningResult.Error) {
                            throw RuntimeException("Sending provisioning record failed: ${response.result}")
                        }
                    }
                }
            } else {
                // Send ACR in a single message
                log.d { "Sending ACR in one message" }
                val response = messenger.requestForResponseOrThrow<IncomingProvisioningResponseMessage>(
                    OutgoingProvisioningRecordMessage(
                        messageVersion.version,
                        0,
                        acrSize,
                        acrBytes
                    )
                )
                if (response.result is IncomingProvisioningResponseMessage.ProvisioningResult.Error) {
                    throw RuntimeException("Sending provisioning record failed: ${response.result}")
                }
            }
        } catch (e: Exception) {
            log.e(e) { "Sending provisioning record failed" }
            return false
        }

        // update appliance state to reflect change(s) in provisioning record
        updateSkuAndSerialNumber(acr.sku, acr.fullAssemblySerialNumber)
        val updatedCapabilities = capabilitiesFlow.value?.copy(
            sku = acr.sku,
            grillSerialNumber = ApplianceSourcedValue.Known(acr.fullAssemblySerialNumber)
        )
        capabilitiesFlow.value = updatedCapabilities
        updatedCapabilities?.let {
            callbacks.forEach { it.onCapabilities(this, updatedCapabilities) }
        }

        return true
    }

    override suspend fun unlinkProbe(probeSerialNumber: String?, probeSku: String?): LinkingResult {
        log.d { "unlinkProbe crashing..." }
        return LinkingResult.UNKNOWN
    }

    override fun queryOtaUpdateAvailability() {
        log.i { "[$applianceId] queryOtaUpdateAvailability: current state: $otaStatus" }
        // Unlike startOtaUpdate, this only checks for updates. Either request is acted on only
        // while BLE is connected.
        otaJobRequest.value = OtaJobRequest.Start(checkForUpdatesOnly = true)
    }

    /**
     * Sends the messages one after another, in list order, on the messaging scope. Each message
     * gets the same callback.
     */
    override fun sendMessage(
        messages: List<OutgoingBleMessage>,
        callback: ApplianceController.Request.Callback?,
    ) {
        messagingScope.launch(dispatcherProvider.io()) {
            messages.forEach { sendMessage(it, callback) }
        }
    }

    override fun startOtaUpdate() {
        log.i { "[$applianceId] startOtaUpdate: current state: $otaStatus" }
        // A default Start request, unlike the check-only request in queryOtaUpdateAvailability.
        otaJobRequest.value = OtaJobRequest.Start()
    }

    override fun startup() {
        log.d { "startup" }

        // getAndIncrement returns the previous count, so only the call that sees 0 goes on.
        if (startCount.getAndIncrement() > 0) return

        otaStatusState.value = OtaStatus.Unknown

        collectApplianceStatus()
        collectIncomingMessages()

        applianceDetailsRepository.start()

        // BLE monitoring starts first. Then the cloud socket connects, cloud messaging and the
        // notifier are registered, and the coroutine waits for the session to be ready.
        scope.launch(dispatcherProvider.io()) {
            establishAndMonitorBleConnection()
            okHttpMessaging.connect()
            messenger.setCloudMessaging(applianceId, okHttpMessaging, true)
            messenger.setApplianceNotifier(notifier, applianceId, true)
            awaitSessionReady()
        }

        scope.launch(dispatcherProvider.io()) {
            // Collected with no action for the life of scope.
            statusUpdates.collect()
        }

        scope.launch(dispatcherProvider.io()) {
            // A new status poller replaces any old one on each connect; a disconnect cancels it.
            isConnectedToAppliance.collect { connected ->
                if (connected) {
                    replaceStatusPollerJob(scope.launch(dispatcherProvider.io()) { startApplianceStatusPoller() })
                } else {
                    replaceStatusPollerJob(null)
                }
            }
        }

        scope.launch(dispatcherProvider.io()) {
            // When the appliance reports its own cloud link as CONNECTED, REST polling stops. Any
            // other status restarts the poller, which replaces the running job.
            lastStatusResponse.collectLatest { response ->
                if (response == null) return@collectLatest
                if (response.cloudStatus == ApplianceController.CloudConnectionStatus.CONNECTED) {
                    cancelWebSocketConnectionPoller()
                } else {
                    startWebSocketConnectionPoller()
                }
            }
        }

        // OTA status changes are reported on the main dispatcher.
        scope.launch(dispatcherProvider.main) {
            otaStatusState.collect { status -> notifyOtaStatusChanged(status) }
        }

        scope.launch(dispatcherProvider.io()) {
            // When BLE leaves CONNECTED, flatMapLatest switches to Idle, so the controller is told
            // to idle. On reconnect it subscribes to otaJobRequest again, and that StateFlow
            // replays the latest request, so a pending start is scheduled again.
            bleConnectionState.combine(flowOf(ApplianceController.ConnectionState.DISCONNECTED)) { bleState, _ ->
                bleState
            }.distinctUntilChanged()
                .flatMapLatest { bleState ->
                    if (bleState == ApplianceController.ConnectionState.CONNECTED) {
                        otaJobRequest
                    } else {
                        flowOf(OtaJobRequest.Idle)
                    }
                }
                .collect { jobRequest ->
                    otaController.schedule(jobRequest)
                }
        }

        scope.launch(dispatcherProvider.io()) {
            // Only Status events update otaStatusState; other event types are ignored.
            otaController.statusFlow.filterIsInstance<CompanionOtaController.Event.Status>().collect { status ->
                otaStatusState.value = status.value
            }
        }
    }

    override fun submitRequest(callback: ApplianceController.Request.Callback?) {
        // Every request is rejected with NOT_ALLOWED.
        callback?.onComplete(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
    }

    override fun shutdown() {
        log.d { "Shutdown started" }

        // Teardown runs only when the count was positive and drops to zero. A shutdown while the
        // count is already 0 does nothing.
        if (startCount.get() != 0 && startCount.decrementAndGet() <= 0) {
            applianceDetailsRepository.stop()

            JuneCloud.bleConnectionRepository.forget(bleAddress)
            // Cancels the BLE scope and clears the cached OTA values.
            doOnBleDisconnected()

            okHttpMessaging.disconnect()

            cancelWebSocketConnectionPoller()

            bleConnectionState.value = ApplianceController.ConnectionState.DISCONNECTED
            cloudConnectionState.value = ApplianceController.ConnectionState.DISCONNECTED

            messenger.clear()

            doOnSecureStop()

            replaceStatusPollerJob(null)

            // Ends every collector and poller that startup launched in this scope.
            scope.cancel()

            singleThreadedScope.cancel()

            replaceScope(null)
            lastStatusResponse.value = null
        }
    }

    companion object {
        internal val log = logging()
    }
}
