/*
 * Gathers analytics about paired appliances and sends three kinds of events: an app-launch event
 * on each init, a periodic heartbeat, and an id-mapping event whenever the paired set or the id
 * token changes. init launches one parent job whose children run the collectors: one restarts the
 * heartbeat loop on foreground changes, one keeps the per-appliance status maps current, and one
 * sends the mapping payload. The status collector publishes the paired and probe-capable id sets
 * through replaying shared flows and fills maps guarded by mutex. The heartbeat reads both when it
 * builds each payload.
 */
package com.syrerex.companion.analytics

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.AppLaunch
import com.syrerex.analytics.ApplianceHeartBeatPayload
import com.syrerex.analytics.GenericAppliancePayload
import com.syrerex.analytics.HeartBeatPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.WeberIdMappingPayload
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.connectivity.AndroidBleStateProvider
import com.syrerex.connectivity.NetworkSignalLevel
import com.syrerex.connectivity.NetworkSignalStrength
import com.syrerex.connectivity.NetworkSignalStrengthRepository
import com.syrerex.connectivity.NetworkTypeRepository
import com.syrerex.model.ApplianceModel
import com.syrerex.model.CookMode
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimerTarget
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.JuneSharedPreferences
import com.syrerex.util.isBluetoothProbe
import com.syrerex.weberid.WeberIdRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

/**
 * The constructor scope only backs the shared paired-appliance flow; the collectors run in the
 * scope passed to init.
 */
class AnalyticsPayloadWorker(
    @CommonCoroutineScope private val scope: CoroutineScope,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val networkSignalStrengthRepository: NetworkSignalStrengthRepository,
    private val networkTypeRepository: NetworkTypeRepository,
    private val bleStateProvider: AndroidBleStateProvider,
    private val juneSharedPreferences: JuneSharedPreferences,
    private val weberIdRepository: WeberIdRepository,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository
) {
    /**
     * Data-class equality lets distinctUntilChanged drop lists whose pairings and capabilities are
     * unchanged; capabilities may be null.
     */
    internal data class Appliance(
        val pairing: AppliancePairing,
        val capabilities: ApplianceController.ApplianceCapabilities?
    )

    companion object {
        internal val LOG = logging()
        private val FOREGROUND_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val BACKGROUND_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1)
        internal val SUPPORTED_MODELS = listOf(ApplianceModel.SABER)

        /**
         * Returns false for a null receiver; otherwise every field whose flag is true must be
         * non-blank, and sku is non-null. Example: all flags true with sku of one space gives
         * false, while requireSku = false accepts it.
         */
        internal fun GenericAppliancePayload?.hasRequiredFields(
            requireApplianceId: Boolean = true,
            requireApplianceModel: Boolean,
            requireApplianceSerial: Boolean,
            requireProductSerial: Boolean,
            requireSku: Boolean,
        ) = this?.run {
            (!requireApplianceId || !applianceId.isNullOrBlank()) &&
                (!requireApplianceModel || !applianceModel.isNullOrBlank()) &&
                (!requireApplianceSerial || !applianceSerial.isNullOrBlank()) &&
                (!requireProductSerial || !productSerial.isNullOrBlank()) &&
                (!requireSku || sku.isNotBlank())
        } ?: false
    }

    private var job: Job? = null
    /**
     * For each paired list, combines every appliance's capability flow into one list, and
     * flatMapLatest drops the old combine when the list changes. WhileSubscribed with a replay of
     * 1 lets both collectors share one upstream, which stops once neither collects.
     */
    private val pairedAppliancesFlow = getPairedApplianceListUseCase.pairedAppliances()
        .flatMapLatest { appliances ->
            combine(appliances.map { appliance ->
                getApplianceCapabilitiesUseCase(appliance.id)
                    .map { dc -> Appliance(appliance, dc) }
            }) { pairedAppliances -> pairedAppliances.asList() }
        }
        .distinctUntilChanged()
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    /**
     * Starts false, so the loop first runs at the background interval; as a StateFlow, setting the
     * same value again does not restart the loop.
     */
    private val foregroundState = MutableStateFlow(false)
    /**
     * Guards the three maps below: the status collector writes them while the heartbeat loop reads
     * them.
     */
    internal val mutex = Mutex()
    /**
     * With a replay of 1, first() in the heartbeat path suspends until the status collector has
     * emitted once, then always sees the latest set; a null set is read as empty.
     */
    private val pairedApplianceIdsFlow = MutableSharedFlow<Set<String>?>(replay = 1)
    private val capableApplianceIdsFlow = MutableSharedFlow<Set<String>?>(replay = 1)
    internal val statusDetailsById = mutableMapOf<String, ApplianceStatusDetails?>()
    internal val cookStatusById = mutableMapOf<String, ApplianceController.ApplianceCookStatus?>()
    internal val applianceStatusById = mutableMapOf<String, ApplianceController.ApplianceStatus?>()

    private suspend fun createHeartBeatPayload(isInForeground: Boolean): HeartBeatPayload {
        val applianceIds = pairedApplianceIdsFlow.first()?.toList() ?: emptyList()
        // An id with no map entries still gets a payload, filled with the fallback values.
        val applianceData = applianceIds.associateWith { createApplianceHeartBeatPayload(it) }
        val wirelessProbeData = createWirelessProbeData()
        return HeartBeatPayload(
            applianceIds,
            bleStateProvider.isBluetoothEnabled(),
            networkTypeRepository.observeNetworkType().value.analyticsString,
            getSignalLevel().analyticsString,
            !isInForeground,
            applianceData,
            wirelessProbeData
        )
    }

    private suspend fun createWirelessProbeData(): Set<GenericAppliancePayload> {
        val capableApplianceIds = capableApplianceIdsFlow.first() ?: emptySet()
        // combine emits only after every flow has emitted once, so each capable id must yield a
        // payload with all required fields.
        val wirelessProbeFlows = capableApplianceIds.map { applianceId ->
            analyticsApplianceRepository.observeGenericAppliancePayload(applianceId).filterNotNull()
                .filter {
                    it.hasRequiredFields(
                        requireApplianceModel = true,
                        requireApplianceSerial = true,
                        requireProductSerial = true,
                        requireSku = true
                    )
                }
        }
        if (wirelessProbeFlows.isEmpty()) {
            LOG.i { "No standalone wireless probes paired" }
            return emptySet()
        }
        return try {
            // If any probe gives no complete payload within 10 seconds, the timeout drops the
            // whole set instead of sending part of it.
            withTimeout(10_000) { combine(wirelessProbeFlows) { payloads -> payloads.toSet() }.first() }
        } catch (e: TimeoutCancellationException) {
            LOG.w { "Timeout awaiting standalone wireless probe data to initialize heartbeat event" }
            emptySet()
        }
    }

    private fun getSignalLevel() = when (val strength = networkSignalStrengthRepository.signalStrength.value) {
        is NetworkSignalStrength.Known -> strength.level
        NetworkSignalStrength.Unknown -> NetworkSignalLevel.UNKNOWN
    }

    /**
     * Sessions with other targets count toward neither total. Example: ProbeTarget, ProbeTarget,
     * TimerTarget gives 2 to 1; a null status or session list gives 0 to 0.
     */
    private fun countTargets(cookStatus: ApplianceController.ApplianceCookStatus?): Pair<Int, Int> {
        var probes = 0
        var timers = 0
        cookStatus?.cookSessionStatuses?.forEach { status ->
            if (status.target is ProbeTarget) {
                probes += 1
            } else if (status.target is TimerTarget) {
                timers += 1
            }
        }
        return probes to timers
    }

    private fun recordAppLaunch(context: Context) {
        // Writes true only when it read false; AppLaunch gets the negation of the value read
        // before that write, so the write does not change this event.
        val isFirstLaunch = juneSharedPreferences.isFirstLaunch(context).also { firstLaunch ->
            if (!firstLaunch) juneSharedPreferences.setFirstLaunch(context, true)
        }
        sendAnalyticsUseCase.send(AppLaunch(!isFirstLaunch))
    }

    private suspend fun sendHeartBeatPayload(isInForeground: Boolean) {
        createHeartBeatPayload(isInForeground).let { payload ->
            sendAnalyticsUseCase.send(payload)
            LOG.d { "sending HeartBeatPayload() -> $payload" }
        }
    }

    private fun replaceHeartBeatJob(value: Job?) {
        // Cancelling the old job also cancels the collectors init launched inside it.
        job?.cancel()
        job = value
    }

    // Restarts the periodic loop with the matching interval whenever the foreground state changes.
    internal suspend fun collectAppInForegroundChanges() {
        // collectLatest cancels the running loop, usually inside delay, when the state changes,
        // and the finally block logs the stop. The new loop sends one heartbeat at once, then one
        // per interval: one minute in foreground, one hour in background.
        foregroundState.collectLatest { isInForeground ->
            val interval = if (isInForeground) FOREGROUND_INTERVAL_MILLIS else BACKGROUND_INTERVAL_MILLIS
            LOG.d { "Starting periodic HeartBeat Payloads. isInForeground = $isInForeground" }
            try {
                while (currentCoroutineContext().isActive) {
                    sendHeartBeatPayload(isInForeground)
                    delay(interval)
                }
            } finally {
                LOG.d { "Stopped periodic HeartBeat Payloads. isInForeground = $isInForeground" }
            }
        }
    }

    internal suspend fun collectPairedApplianceStatuses() {
        // collectLatest cancels the per-appliance collection when a new list arrives. The id sets
        // are emitted and the maps cleared before the new observation starts, so entries of
        // unpaired appliances do not linger.
        pairedAppliancesFlow.collectLatest { appliances ->
            val pairedIds = appliances.map { it.pairing.id }.toSet()
            val capableIds = appliances.filter { it.capabilities.isBluetoothProbe }.map { it.pairing.id }.toSet()
            pairedApplianceIdsFlow.emit(pairedIds)
            capableApplianceIdsFlow.emit(capableIds)
            mutex.withLock {
                statusDetailsById.clear()
                cookStatusById.clear()
                applianceStatusById.clear()
            }
            // A missing repository yields flowOf(null) for each source, so that appliance's
            // entries are written as null. combine writes only once all three sources have
            // emitted, and merge with collect keeps each appliance's flow running until the list
            // changes.
            appliances.map { appliance ->
                ApplianceRepositories.instance.observe(appliance.pairing.id)
                    .flatMapLatest { repository ->
                        combine(
                            repository?.observeFilter() ?: flowOf(null),
                            repository?.settingsState ?: flowOf(null),
                            repository?.observeError() ?: flowOf(null)
                        ) { details, cookStatus, applianceStatus ->
                            mutex.withLock {
                                statusDetailsById[appliance.pairing.id] = details
                                cookStatusById[appliance.pairing.id] = cookStatus
                                applianceStatusById[appliance.pairing.id] = applianceStatus
                            }
                        }
                    }
            }.merge().collect()
        }
    }

    internal suspend fun collectPairedAppliances() {
        // onStart emits an empty set so the combine below can send a mapping as soon as a token
        // arrives, before appliances resolve; mapLatest abandons an unfinished computation when
        // the list changes.
        val latestAnalytics = pairedAppliancesFlow
            .mapLatest { appliances -> latestAnalytics(appliances).toSet() }
            .onStart { emit(emptySet()) }
        // After both sides have emitted, each new value from either side sends one mapping
        // payload.
        latestAnalytics.combine(weberIdRepository.tokenFlow) { pairedAppliances, weberId ->
            sendAnalyticsUseCase.send(WeberIdMappingPayload(weberId, pairedAppliances))
        }.collect()
    }

    private suspend fun createApplianceHeartBeatPayload(applianceId: String): ApplianceHeartBeatPayload {
        // Reads the three entries under the lock so the payload comes from one consistent
        // snapshot.
        val (statusDetails, cookStatus, applianceStatus) = mutex.withLock {
            Triple(
                statusDetailsById[applianceId],
                cookStatusById[applianceId],
                applianceStatusById[applianceId]
            )
        }
        val (probes, timers) = countTargets(cookStatus)
        // Missing readings fall back to Int.MIN_VALUE for strength and temperatures, 0 for battery
        // and false for connection flags. Up time divides flameStatus by 1000 with unsigned
        // integer division, so 5_999 gives 5.
        return ApplianceHeartBeatPayload(
            connectedProbeCount = probes,
            runningTimerCount = timers,
            cookMode = cookStatus?.cookStatus?.mode?.toString() ?: CookMode.NONE.toString(),
            isConnectedToWifi = applianceStatus?.wifiConnectionState == ApplianceController.ConnectionState.CONNECTED,
            wifiStrength = statusDetails?.wifiSignalStrength ?: Int.MIN_VALUE,
            isConnectedToBle = applianceStatus?.bleConnectionState == ApplianceController.ConnectionState.CONNECTED,
            applianceUpTimeSecs = (cookStatus?.cookStatus?.flameStatus ?: 0uL) / 1000u,
            targetTemp = cookStatus?.cookStatus?.ambientTemperature?.milliCelsius ?: Int.MIN_VALUE,
            cavityTemp = cookStatus?.cookStatus?.cavityTemperature?.milliCelsius ?: Int.MIN_VALUE,
            batteryPercent = statusDetails?.batteryLevel ?: 0
        )
    }

    fun init(context: Context, scope: CoroutineScope) {
        // Launches in the scope parameter, not the constructor scope, on the IO dispatcher; the
        // app launch is recorded before the three collectors start, and a repeated init cancels
        // the previous job first.
        replaceHeartBeatJob(scope.launch(dispatcherProvider.io()) {
            recordAppLaunch(context)
            launch { collectAppInForegroundChanges() }
            launch { collectPairedApplianceStatuses() }
            launch { collectPairedAppliances() }
        })
    }

    /**
     * After stop, the foreground setters still change state but nothing is sent until init runs
     * again.
     */
    fun stop() = replaceHeartBeatJob(null)

    fun setAppInBackground() {
        foregroundState.value = false
    }

    fun setAppInForeground() {
        foregroundState.value = true
    }
}
