package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.ApplianceCookStatus
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.ApplianceModel
import com.syrerex.model.DeviceState
import com.syrerex.model.createSlottedCookTargets
import com.syrerex.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.ReadOtaVersionVector
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.requestForResponseOrNull
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.CompanionOtaController
import com.syrerex.sdk.cloud.ota.CompanionOtaMessageRepository
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.ota.OtaJobRequest
import com.syrerex.sdk.cloud.probes.ProbeLinkManager
import com.syrerex.sdk.cloud.rest.AlexaLinkingInfo
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.ApplianceSecureSessionManager
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.socket.RoutedIncomingMessage
import com.syrerex.sdk.cloud.socket.RoutedOutgoingMessage
import com.syrerex.sdk.cloud.stream.Stream
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.childScope
import com.syrerex.util.retryWithExponentialBackoff
import com.syrerex.util.toHex
import com.syrerex.util.toStateFlow
import com.syrerex.version.JoslVersion
import com.syrerex.version.MutableMessageVersion
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.Collections
import java.util.Locale
import java.util.Timer
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

class SmartAppliance(
    private val context: Context,
    internal val dispatcherProvider: DispatcherProvider,
    internal val pairing: AppliancePairingInternal,
    internal val clock: Clock,
    internal val juneApi: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val messaging: OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage>,
    internal val registrationManager: RegistrationManager,
    private val notifier: ApplianceNotifier,
    private val bleConnectionRepository: BleConnectionRepository,
    private val btlePairingController: BtlePairingController,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    internal val storageRepository: SdkStorageRepository,
    private val applianceDetailsRepository: ApplianceDetailsRepository,
    private val secureSessionManager2: GetApplianceSecureSessionManager,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    sdkCoroutineScope: CoroutineScope,
) : ApplianceController, ApplianceOtaCapabilities {
    companion object {
        internal val log = logging()

        private val SUPPORTED_LOCALES = listOf(
            "cs",
            "da",
            "de",
            "el",
            "en-GB",
            "en-HK",
            "en-US",
            "es",
            "es-MX",
            "fi",
            "fr",
            "fr-CA",
            "hr",
            "hu",
            "is",
            "it",
            "ja",
            "ko",
            "nl",
            "no",
            "pl",
            "pt",
            "pt-BR",
            "ro",
            "ru",
            "sk",
            "sl",
            "sv",
            "zh",
        )

        /**
         * Held in the companion object, so it is created once when the class loads and shared by
         * every SmartAppliance in the process.
         */
        private val instanceId = UUID.randomUUID()
    }

    private var bleConnectionScope: CoroutineScope? = null
    internal var statusDetails: ApplianceStatusDetails? = null

    // Replacing the scope cancels the work that was started for the previous BLE connection.
    private var bleConnectedScope: CoroutineScope? = null
        set(value) {
            // Cancelling before assigning means at most one connection's coroutines run at a time,
            // and assigning null cancels without starting anything new.
            field?.cancel()
            field = value
        }
    private var secureSessionTimer: Timer? = null
    private var heartbeatTimer: Timer? = null
    private var weakReference: WeakReference<Any>? = null
    private var scheduledSendSessionFetch: Timer? = null
    internal var secureSessionManager: ApplianceSecureSessionManager? = null
    private var applianceDetails: ApplianceDetails? = null

    private val sdkScope = sdkCoroutineScope.childScope()
    private val closeLock = SingleThreadedCoroutineScope()
    private val capabilityVersion = MutableStateFlow(0L)
    private val bleStateFlow = MutableStateFlow(0L)
    internal var duration: Duration = Duration.ZERO
    private val deferredValue by lazy { createDeferredValue() }
    /**
     * Each entry is parsed as a BCP 47 tag, so "en-GB" gives language "en" with region "GB", and
     * "zh" gives a language with no region.
     */
    private val supportedLocales = SUPPORTED_LOCALES.map { ApplianceController.SupportedLocale(Locale.forLanguageTag(it)) }

    /**
     * Construction fails with IllegalStateException when the pairing has no BLE address, since
     * every later initializer depends on this value.
     */
    internal val serialNumber =
        pairing
            .bleDetails()
            .bleAddress()
            ?: throw IllegalStateException("Pairing does not contain a BLE address: $pairing")

    /**
     * Keyed by serialNumber, so this must stay below that property; Kotlin runs property
     * initializers in declaration order.
     */
    internal val messageVersion = MutableMessageVersion.forAppliance(context, serialNumber)

    internal val statusStream = Stream(ApplianceController.ConnectionState.DISCONNECTED)
    internal val connectedStream = Stream(false)
    /**
     * The reported state is forced to DISCONNECTED whenever connectedStream is false, whatever
     * statusStream holds.
     */
    private val combinedConnectionObservable: Observable<ApplianceController.ConnectionState> =
        Observable.combineLatest(statusStream.observe(), connectedStream.observe()) { connectionState: ApplianceController.ConnectionState, connected: Boolean ->
            if (connected) connectionState else ApplianceController.ConnectionState.DISCONNECTED
        }
    internal val bleStateStream = Stream(ApplianceController.ConnectionState.DISCONNECTED)
    /**
     * distinctUntilChanged drops repeats, so subscribers see only changes to the pair of cloud and
     * BLE states.
     */
    private val connectionStateObservable: Observable<ConnectionStates> =
        Observable.combineLatest(combinedConnectionObservable, bleStateStream.observe()) { connectionState: ApplianceController.ConnectionState, bleState: ApplianceController.ConnectionState ->
            ConnectionStates(connectionState, bleState)
        }.distinctUntilChanged()

    private val applicationScope: StateFlow<Boolean> =
        connectionStateObservable
            .asFlow()
            .map { it.isConnected }
            .distinctUntilChanged()
            .toStateFlow(false, sdkScope)

    private var applianceStatus: ApplianceController.ApplianceStatus = ApplianceController.ApplianceStatus.initial()

    internal val capabilitiesState = MutableStateFlow<ApplianceController.ApplianceCapabilities?>(null)
    internal val commandFlow = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)

    /**
     * One slot is created for each default wired probe of the paired model.
     */
    private var connectionStates = createSlottedCookTargets(pairing.model().getDefaultWiredProbeCount())

    /**
     * Backed by a WeakHashMap, so callbacks are held weakly and vanish once nothing else
     * references them; registrants must keep their own reference.
     */
    internal val callbacks: MutableSet<ApplianceController.Callback> = Collections.newSetFromMap(WeakHashMap())

    internal val messageFlow = MutableStateFlow<OtaJobRequest>(OtaJobRequest.Idle)
    /**
     * Reuses the messenger already attached to the pairing when there is one, and builds a new one
     * only otherwise.
     */
    internal val messenger =
        pairing
            .bleDetails()
            .messenger()
            ?: ApplianceMessenger(
                pairing.identifier(),
                messageVersion,
                clock,
                dispatcherProvider,
                schedulerFactory,
            )

    private val saberOtaApplier = SaberOtaApplier(messenger)
    private val companionOtaMessages =
        CompanionOtaMessageRepository(
            sdkScope,
            dispatcherProvider,
            pairing,
            messenger,
            messageVersion,
        )
    internal val companionOtaController =
        CompanionOtaController(
            sdkScope,
            dispatcherProvider,
            isOtaRequiredAction,
            pairing,
            companionOtaMessages,
            this,
            otaManager,
            saberOtaApplier,
        )

    private val applianceStream = Stream<ApplianceController.ApplianceStatus>()
    private val cookStream = Stream<ApplianceController.ApplianceCookStatus>()
    private val commandStream = Stream<ApplianceController.ApplianceCommand>()

    private val cookSessionTracker =
        CookSessionTracker(
            sdkScope,
            dispatcherProvider,
            messageVersion,
            pairing.identifier(),
            messenger,
            getStatus(),
            messenger.timestampRepository(),
            { newDeviceState: DeviceState ->
                if (newDeviceState != getStatus().deviceState) {
                    applianceStatus = applianceStatus.copy(deviceState = newDeviceState)
                    callbacks.forEach {
                        it.onApplianceStatusChanged(this)
                    }
                }
            },
            { newCookStatus: ApplianceCookStatus ->
                callbacks.forEach { it.onCookStatusChanged(this, newCookStatus) }
            },
        )

    private val probeLinkManager: ProbeLinkManager by lazy { ProbeLinkManager(this) }

    private val messageCounter = AtomicInteger(0)
    private val disposables = CompositeDisposable()
    private val remainingSessionFetches = AtomicInteger(0)

    /**
     * Assigning a new scope cancels any work left from the previous connection before the new work
     * starts.
     */
    internal fun doOnBleConnected() {
        bleConnectedScope = sdkScope.childScope()
        bleConnectedScope?.launch {
            companionOtaMessages.initialize()

            val currentVersion =
                try {
                    // If the version still cannot be read after retrying with exponential backoff,
                    // the connection stays without a secure session and startSession is never
                    // called.
                    retryWithExponentialBackoff(10) { readApplianceVersion() }
                } catch (e: Exception) {
                    Logr.error(
                        "SmartAppliance",
                        e,
                        "[${pairing.identifier()}] Cannot establish secure connection. Unable to read appliance version.",
                    )
                    return@launch
                }

            // The 3000L argument bounds the wait; a null result counts as not legacy.
            val versionVector =
                messenger
                    .requestForResponseOrNull<IncomingOtaVersionVectorMessage>(ReadOtaVersionVector(), 3000L)
                    ?.versionVector()

            // && binds tighter than ||, so this is legacy when the current version is legacy, or
            // when a version vector was received and reports legacy.
            if (JoslVersion.isLegacy(currentVersion) || versionVector != null && versionVector.isLegacy()) {
                Logr.info(
                    "SmartAppliance",
                    "[${pairing.identifier()}] Not trying to establish secure connection for appliance version $currentVersion",
                )
                // Legacy appliances start the session directly and skip the secure session
                // manager.
                startSession()
                return@launch
            }

            val manager = secureSessionManager2.create(serialNumber, pairing.credentials(), messenger)
            secureSessionManager = manager
            manager
                .sessionStates(messageVersion.current())
                .map { state -> state.isEstablished() }
                .distinctUntilChanged()
                .onEach { isSecure ->
                    if (isSecure) doOnSecureStart() else doOnSecureStop()
                }
                .catch { doOnSecureStop() }
                .collect()
        }
    }

    internal fun doOnBleDisconnected() {
        companionOtaMessages.clear()
        // Setting null cancels the connection scope through the setter.
        bleConnectedScope = null
    }

    private fun doOnSecureStart() {
        Logr.debug("SmartAppliance", "doOnSecureStart ...")
        // Polling starts before the other requests so session status is fetched right after the
        // session becomes secure.
        startSessionStatusPolling()
        sendMessage(FetchApplianceCapabilitiesMessage(messageVersion.current()))
        sendInitialRequests()
        fetchStatus()
        probeLinkManager.start(sdkScope, dispatcherProvider)
    }

    private fun doOnSecureStop() {
        Logr.debug("SmartAppliance", "doOnSecureStop ...")
        probeLinkManager.stop()
        secureSessionTimer?.cancel()
        // Clearing the queue stops requests made during the secure session from being sent after
        // it has ended.
        messenger.requestQueue().clear()
    }

    private fun establishAndMonitorBleConnection() {
        val bleAppliance = bleConnectionRepository.getAppliance(serialNumber)
        messenger.setBleMessaging(bleAppliance.messaging())
        // Cancelling the old scope first keeps only one monitorBleConnection loop running per
        // appliance.
        bleConnectionScope?.cancel()
        bleConnectionScope = sdkScope.childScope()
        bleConnectionScope?.launch(dispatcherProvider.io()) {
            monitorBleConnection(bleAppliance)
        }
    }

    // Polls the session status a limited number of times, then stops the timer.
    private fun startSessionStatusPolling() {
        // Cancelling first keeps repeated calls from stacking several timers.
        cancelSessionStatusPolling()
        // The counter must be set before the timer starts, because fixedRateTimer's default
        // initial delay is 0 and the first run fires immediately.
        remainingSessionFetches.set(3)
        scheduledSendSessionFetch =
            fixedRateTimer(period = 10000L) {
                sendMessage(FetchSessionStatusMessage(messageVersion.current()))
                // The decrement runs on the timer thread, hence the AtomicInteger.
                if (remainingSessionFetches.decrementAndGet() == 0) {
                    cancelSessionStatusPolling()
                }
            }
    }

    /**
     * Only the name "Falcon Lite" is renamed, and only for SPIRIT and GENESIS models; every other
     * name is returned unchanged.
     */
    private fun String.toDisplayName(): String {
        if (pairing.model() == ApplianceModel.SPIRIT && this == "Falcon Lite") {
            return "Spirit EX/SX"
        }
        return if (pairing.model() == ApplianceModel.GENESIS && this == "Falcon Lite") "Genesis II EX/SX" else this
    }

    internal fun createAlexaLinkingInfo(
        appliancePairing: AppliancePairingInternal,
        pairingInfo: PairingSessionInfo.Saber,
        sessionInfo: SessionInfo,
        appRedirectUrl: String,
    ): AlexaLinkingInfo {
        val keyInfo =
            AlexaLinkingInfo.KeyInfo(
                pairingInfo.keyPair().publicKey.toHex(),
                pairingInfo.keyPair().publicKey.toHex(),
            )
        val applianceInfo =
            AlexaLinkingInfo.ApplianceInfo(
                appliancePairing.bleDetails().deviceId(),
                appliancePairing.bleDetails().deviceId(),
                appliancePairing.bleDetails().deviceType().name,
            )
        val companionInfo = registrationManager.getCompanionInfo(BtlePairingController.PairingRequest.CompanionType.ALEXA)
        return AlexaLinkingInfo(companionInfo.id(), companionInfo.secret(), sessionInfo, keyInfo, applianceInfo, appRedirectUrl)
    }
}
