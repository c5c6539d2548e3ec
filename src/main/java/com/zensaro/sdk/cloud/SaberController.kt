/*
 * SaberController keeps the state of one paired appliance and turns its BLE and cloud traffic into
 * the connection and cook status that registered callbacks receive. The BLE connection state is
 * hidden as DISCONNECTED until the link is secured. That masked state is then merged with the
 * cloud state, and BLE wins whenever it reports CONNECTED. Each incoming session status message
 * goes through sendCookingStatusChanged. It rebuilds burnerMap from the probe, timed and timer
 * sessions, updates the device state, then stores and reports the new cook status. Construction
 * needs a BLE address in the pairing and reuses the pairing's messenger if one exists.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.ApplianceDetails
import com.zensaro.model.DeviceState
import com.zensaro.model.GalaxyProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.TimerTarget
import com.zensaro.model.probeTargetsBelow
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.models.saber.resolveStartedAt
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.ota.CompanionOtaController
import com.zensaro.sdk.cloud.ota.CompanionOtaMessageRepository
import com.zensaro.sdk.cloud.ota.IsOtaRequiredAction
import com.zensaro.sdk.cloud.ota.OtaJobRequest
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.ApplianceSecureSessionManager
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import com.zensaro.sdk.cloud.socket.RoutedIncomingMessage
import com.zensaro.sdk.cloud.socket.RoutedOutgoingMessage
import com.zensaro.sdk.cloud.stream.Stream
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.SingleThreadedCoroutineScope
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.childScope
import com.zensaro.version.MutableMessageVersion
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.Collections
import java.util.Locale
import java.util.Timer
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.rx2.asFlow

/**
 * Controls a paired Saber appliance.
 */
internal class SaberController(
    private val context: Context,
    internal val dispatcherProvider: DispatcherProvider,
    internal val appliancePairing: AppliancePairingInternal,
    private val clock: Clock,
    internal val juneApi: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val okHttpMessaging: OkHttpMessaging<RoutedIncomingMessage,
            RoutedOutgoingMessage>,
    internal val registrationManager: RegistrationManager,
    private val objectMapper: ObjectMapper,
    private val notifier: ApplianceNotifier,
    private val bleConnectionRepository: BleConnectionRepository,
    private val localeObservable: Flowable<Locale>,
    private val btlePairingController: BtlePairingController,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    junePresetsDownloader: Downloader<File>,
    internal val sdkStorageRepository: SdkStorageRepository,
    internal val applianceDetailsRepository: ApplianceDetailsRepository,
    private val getApplianceSecureSessionManager: GetApplianceSecureSessionManager,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    sdkCoroutineScope: CoroutineScope
) : ApplianceController, ApplianceOtaCapabilities {

    private var connectionScope: CoroutineScope? = null
    private var cookStatus: ApplianceController.ApplianceCookStatus? = null
    internal var statusDetails: ApplianceStatusDetails? = null
    internal var capabilities: ApplianceController.ApplianceCapabilities? = null
    private var sessionScope: CoroutineScope? = null
    private var connectTimer: Timer? = null
    private var pollTimer: Timer? = null
    private var callbackRef: WeakReference<Any>? = null
    private var retryTimer: Timer? = null
    internal var secureSessionManager: ApplianceSecureSessionManager? = null
    internal var applianceDetails: ApplianceDetails? = null

    // Whether the last status message carried a valid ambient temperature reading
    private var active = false

    /**
     * A child of the SDK scope, so cancelling the SDK scope also stops the shared flows and OTA
     * work started here.
     */
    internal val appScope: CoroutineScope = sdkCoroutineScope.childScope()
    private val singleThreadScope = SingleThreadedCoroutineScope()

    private val refreshCounter = MutableStateFlow(0L)

    /**
     * Lazy because messenger and connectionStateObservable are declared further down; an eager
     * initializer would run before they are set. Both shareIn calls use SharingStarted.Eagerly, so
     * collection starts on first access and runs for the life of appScope.
     */
    private val activeSessionSnapshots by lazy {
        // A replay of 1 keeps the latest session status message for any collector that subscribes
        // late.
        val sessionStatusUpdates = messenger.incomingMessages
            .asFlow()
            .filterIsInstance<IncomingSessionStatusMessage>()
            .shareIn(appScope, SharingStarted.Eagerly, 1)
        // distinctUntilChanged stops repeated CONNECTED or non-CONNECTED emissions from reaching
        // the snapshot action more than once in a row.
        val connected = connectionStateObservable
            .asFlow()
            .map { it == ApplianceController.ConnectionState.CONNECTED }
            .distinctUntilChanged()
        // associateBy keys each snapshot by its sessionId; if two snapshots share an id, the later
        // one in the list wins.
        trackActiveSnapshotsAction
            .invoke(
                appliancePairing.getId(),
                messenger.timestampRepository,
                connected,
                refreshCounter,
                sessionStatusUpdates,
            )
            .map { snapshots -> snapshots.associateBy { it.sessionId } }
            .shareIn(appScope, SharingStarted.Eagerly, 1)
    }

    /**
     * Each tag becomes a SupportedLocale through Locale.forLanguageTag, so "pt-BR" yields
     * Portuguese with region BR.
     */
    private val entries = supportedLocaleTags
            .map { tag -> ApplianceController.SupportedLocale(Locale.forLanguageTag(tag)) }

    /**
     * checkNotNull throws IllegalStateException when the address is null, so a pairing without a
     * BLE address cannot produce a controller.
     */
    internal val bleAddress: String =
        checkNotNull(appliancePairing.bleDetails.address) { "Pairing does not contain a BLE address: $appliancePairing" }

    /**
     * The message version is looked up per BLE address, so this line must stay below bleAddress in
     * declaration order.
     */
    internal val messageVersion = MutableMessageVersion.getOrCreate(context, bleAddress)

    internal val bleConnectionStateStream: Stream<ApplianceController.ConnectionState> =
        Stream(ApplianceController.ConnectionState.DISCONNECTED)

    internal val bleSecuredStream: Stream<Boolean> = Stream(false)

    /**
     * combineLatest emits only once both sources have emitted. From then on, any state paired with
     * secured = false comes out as DISCONNECTED; for example CONNECTED plus false gives
     * DISCONNECTED.
     */
    private val bleSecureConnectionStateObservable: Observable<ApplianceController.ConnectionState> =
            Observable.combineLatest(
                bleConnectionStateStream.onChange,
                bleSecuredStream.onChange,
                BiFunction<ApplianceController.ConnectionState, Boolean, ApplianceController.ConnectionState> { state, secured ->
                    when {
                        secured -> state
                        else -> ApplianceController.ConnectionState.DISCONNECTED
                    }
                }
            )

    internal val connectionStateStream =
        Stream<ApplianceController.ConnectionState>(ApplianceController.ConnectionState.DISCONNECTED)

    /**
     * BLE takes priority only when the secured BLE state is CONNECTED; otherwise the cloud state
     * passes through. For example, BLE DISCONNECTED with cloud CONNECTED yields CONNECTED. share()
     * lets all subscribers reuse one upstream subscription.
     */
    private val connectionStateObservable: Observable<ApplianceController.ConnectionState> =
        Observable.combineLatest(
            bleSecureConnectionStateObservable,
            connectionStateStream.onChange,
            BiFunction<ApplianceController.ConnectionState, ApplianceController.ConnectionState, ApplianceController.ConnectionState> { bleState, cloudState ->
                if (bleState == ApplianceController.ConnectionState.CONNECTED) bleState else cloudState
            }
        ).share()

    /**
     * Replaced through copy in sendCookingStatusChanged when the computed device state differs
     * from the current one.
     */
    private var applianceStatus = ApplianceController.ApplianceStatus.getDefault()

    /**
     * The same map instance is handed to GalaxyCookSessionManager, so entries written by either
     * side are visible to both.
     */
    private val cookPrograms = mutableMapOf<SaberCookSessionId, GalaxyProgram>()

    internal val notificationFlow = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)

    /**
     * Rebuilt from scratch on every status message; it holds only the sessions that the latest
     * message reported and that could be converted.
     */
    private val burnerMap = mutableMapOf<SaberCookSessionId, SaberStatus>()
    private var activeSet: Set<SlottedCookTarget>? =
        probeTargetsBelow(appliancePairing.product.defaultProbeCount)

    /**
     * Backed by a WeakHashMap, so a callback that nothing else references can be garbage collected
     * and silently stop receiving events.
     */
    internal val callbacks: MutableSet<ApplianceController.Callback> =
        Collections.newSetFromMap(WeakHashMap<ApplianceController.Callback, Boolean>())

    internal val otaJobFlow = MutableStateFlow<OtaJobRequest>(OtaJobRequest.Idle)

    /**
     * Must be declared before otaApplier, companionOtaController and galaxyCookSessionManager,
     * which all read it while the object is being constructed.
     */
    internal val messenger: SaberMessenger = appliancePairing.bleDetails.messenger
        ?: SaberMessenger(messageVersion, clock, dispatcherProvider, schedulerFactory)

    private val otaApplier = SaberOtaApplier(messenger)

    /**
     * This controller is passed in as the OTA capabilities object, and the same messenger and
     * message version are shared with the companion message repository.
     */
    internal val companionOtaController = CompanionOtaController(
        appScope,
        dispatcherProvider,
        isOtaRequiredAction,
        appliancePairing,
        CompanionOtaMessageRepository(appScope, dispatcherProvider, appliancePairing, messenger, messageVersion),
        this,
        otaManager,
        otaApplier
    )

    private val presetsController = PresetsController.create(
        context,
        appliancePairing.product,
        juneApi,
        bundleVerifier,
        zipExtractor,
        objectMapper,
        junePresetsDownloader
    )

    private val programStream = Stream<Any>()
    private val presetStream = Stream<Any>()
    private val eventStream = Stream<Any>()

    /**
     * Receives the shared cookPrograms map and the messenger used for all appliance messages.
     */
    private val galaxyCookSessionManager =
        GalaxyCookSessionManager(messageVersion, appliancePairing, messenger, cookPrograms, schedulerFactory)

    private val requestCounter = AtomicInteger(0)
    private val disposables = CompositeDisposable()
    private val connectAttempts = AtomicInteger(0)

    /**
     * The three session lists are walked in a fixed order: probe, timed, then timer. Any entry
     * without a resolvable session id, or that cannot be converted, is skipped. The result then
     * drives both the device state and the cook status sent to callbacks.
     */
    internal suspend fun sendCookingStatusChanged(
        statusMessage: IncomingSessionStatusMessage,
        programs: Map<SaberCookSessionId, GalaxyProgram>
    ) {
        // Cleared first so that a session missing from this message does not linger from the
        // previous one.
        burnerMap.clear()
        val cookStatus = SaberCookStatus(
                ambientTemperature = statusMessage.applianceStatus.ambientTemperature,
                ambientTemperatureTrend = statusMessage.applianceStatus.ambientTemperatureTrend,
                probeTemperatures = statusMessage.applianceStatus.probeTemperatures,
                probeTemperatureTrends = statusMessage.applianceStatus.probeTemperatureTrends,
                probeConnectedStatuses = statusMessage.applianceStatus.probeConnectedStatuses,
                probeMax = statusMessage.applianceStatus.probeMax,
                timedBurnerTemperatures = statusMessage.applianceStatus.timedBurnerTemperatures,
                timedBurnerTrends = statusMessage.applianceStatus.timedBurnerTrends,
                timedBurnerConnectedStatuses = statusMessage.applianceStatus.timedBurnerConnectedStatuses
        )
        val burnersWithId = mutableListOf<SaberStatus>()
        for (probeStatus in statusMessage.probeSessions) {
            Logr.i("SaberController", "Cook status changed. Probe ${probeStatus.slot}: ${probeStatus.state}")

            // A session whose id cannot be derived from the pairing is dropped. A missing program
            // for that id is passed on as null.
            val id = probeStatus.sessionId(appliancePairing) ?: continue
            val saberStatus = probeStatus.toSaberStatus(
                program = programs[id],
                applianceId = appliancePairing.getId()
            ) ?: continue
            burnerMap[id] = saberStatus
            burnersWithId.add(saberStatus)
        }

        for (timedStatus in statusMessage.timedSessions) {
            Logr.i("SaberController", "Cook status changed. Timed ${timedStatus.slot}: ${timedStatus.state}")

            val id = timedStatus.sessionId(appliancePairing) ?: continue
            val saberStatus = timedStatus.toSaberStatus(programs[id], appliancePairing.getId()) ?: continue
            burnerMap[id] = saberStatus
            burnersWithId.add(saberStatus)
        }

        for (timerStatus in statusMessage.timerSessions) {
            Logr.i("SaberController", "Cook status changed. Timer ${timerStatus.slot}: ${timerStatus.state}")

            val sessionId = timerStatus.sessionId(appliancePairing) ?: continue
            // A timer slot that does not map to a TimerTarget is skipped even when it has a
            // session id.
            val timer = TimerTarget.fromSlotIndex(timerStatus.slot) ?: continue

            // Progress is fixed at 0 and stepElapsedMillis repeats elapsedMillis. Without an
            // explicit duration, the duration is elapsed plus remaining; for example 60000 ms plus
            // 240000 ms gives 300000 ms, which is five minutes.
            val saberStatus = SaberStatus(
                    state = timerStatus.state,
                    target = timer,
                    sessionId = sessionId,
                    progress = 0f,
                    elapsedMillis = timerStatus.elapsedMillis,
                    remainingMillis = timerStatus.remainingMillis,
                    stepElapsedMillis = timerStatus.elapsedMillis,
                    startedAt = timerStatus.resolveStartedAt(messenger.timestampRepository, statusMessage.receivedAt),
                    duration = timerStatus.duration
                        ?: Duration.ofMillis(timerStatus.elapsedMillis + timerStatus.remainingMillis),
            )
            burnerMap[sessionId] = saberStatus
            burnersWithId.add(saberStatus)
        }

        // A null result means UNKNOWN, SHUTTING_DOWN and OFF are left untouched. ACTIVE and IDLE
        // switch on whether any session survived, so IDLE with one kept timer becomes ACTIVE.
        val deviceState = when (getStatus().deviceState) {
            DeviceState.UNKNOWN, DeviceState.SHUTTING_DOWN, DeviceState.OFF -> null
            DeviceState.ACTIVE, DeviceState.IDLE ->
                if (burnersWithId.isEmpty()) DeviceState.IDLE else DeviceState.ACTIVE
        }
        // onStatusChanged fires only when the computed state actually differs from the current
        // one.
        if (deviceState != null && deviceState != getStatus().deviceState) {
            applianceStatus = applianceStatus.copy(deviceState = deviceState)
            callbacks.forEach { callback -> callback.onStatusChanged(this) }
        }

        // A raw reading of -32768 marks a missing ambient temperature
        val ambientTemperature = statusMessage.applianceStatus.ambientTemperature
        // A null reading also sets active to false.
        active = ambientTemperature != null && ambientTemperature.rawValue.toInt() != -32768

        // The session list keeps the probe, timed, timer order built above.
        val applianceCookStatus = SaberApplianceCookStatus(
            cookState = cookStatus,
            session = burnersWithId,
            activeBurners = statusMessage.activeBurners,
            applianceId = appliancePairing.getId(),
            alarmTime = statusMessage.applianceStatus.alarmTime,
        )
        // The new status is stored before the callbacks run, and each callback receives the same
        // instance.
        this.cookStatus = applianceCookStatus
        callbacks.forEach { it.onCookStatusChanged(this, applianceCookStatus) }
    }

    companion object {
        /**
         * These tags feed entries, in this order.
         */
        private val supportedLocaleTags = listOf(
            "cs", "da", "de", "el", "en-GB", "en-HK", "en-US", "es", "es-MX",
            "fi", "fr", "fr-CA", "hr", "hu", "is", "it", "ja", "ko", "nl", "no", "pl", "pt", "pt-BR", "ro", "ru", "sk",
            "sl", "sv", "zh"
        )

        /**
         * Created once when the companion object is initialized, so every controller instance in
         * the process shares the same value.
         */
        private val randomSessionId: UUID = UUID.randomUUID()
    }
}
