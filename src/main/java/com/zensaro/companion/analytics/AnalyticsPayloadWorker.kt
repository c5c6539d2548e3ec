/*
 * Gathers per-appliance state and the phone's connectivity into periodic heartbeat analytics
 * events, and sends one launch event. init stores the scope, sends the launch event, then adds
 * each emitted paired-appliance set and collects every appliance's mode, target and temperature
 * flows into three maps keyed by appliance id, all guarded by one mutex. A java.util.Timer, set up
 * by useShortInterval or useLongInterval, launches sendHeartBeatPayload on the IO dispatcher,
 * which turns those maps into one HeartBeatPayload. init must run before the timer first fires,
 * because the timer task reads the lateinit scope.
 */
package com.zensaro.companion.analytics

import android.content.Context
import com.zensaro.ApplianceController
import com.zensaro.ApplianceRepositories
import com.zensaro.AppliancePairing
import com.zensaro.analytics.AppLaunch
import com.zensaro.analytics.ApplianceHeartBeatPayload
import com.zensaro.analytics.HeartBeatPayload
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.companion.helpers.JuneSharedPreferences
import com.zensaro.connectivity.AndroidBleStateProvider
import com.zensaro.connectivity.NetworkSignalLevel
import com.zensaro.connectivity.NetworkSignalStrength
import com.zensaro.connectivity.NetworkSignalStrengthRepository
import com.zensaro.connectivity.NetworkTypeRepository
import com.zensaro.model.CookMode
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimerTarget
import com.zensaro.pairing.GetPairedApplianceListUseCase
import com.zensaro.util.DispatcherProvider
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.lighthousegames.logging.logging

internal class AnalyticsPayloadWorker(
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val networkSignalStrengthRepository: NetworkSignalStrengthRepository,
    private val networkTypeRepository: NetworkTypeRepository,
    private val bleStateProvider: AndroidBleStateProvider,
    private val juneSharedPreferences: JuneSharedPreferences,
) {
    /**
     * Guards pairings and the three maps; sendHeartBeatPayload also checks it so that it skips a
     * tick while a collector holds the lock.
     */
    private val mutex = Mutex()
    private val pairings = mutableSetOf<AppliancePairing>()
    private val applianceDetails = mutableMapOf<String, ApplianceStatusDetails>()
    /**
     * Values are nullable because the repository flows can emit null.
     */
    private val cookStatuses = mutableMapOf<String, ApplianceController.ApplianceCookStatus?>()
    private val applianceStatuses = mutableMapOf<String, ApplianceController.ApplianceStatus?>()

    private var heartBeatTimer: Timer? = null
    /**
     * Picks the heartbeat period and is also reported as isAppBackgrounded.
     */
    private var useLongInterval = false

    private lateinit var coroutineScope: CoroutineScope

    /**
     * Clears the cached state and takes the ids under one lock, then collects per id; the call
     * stays suspended for as long as an observed flow keeps emitting.
     */
    private suspend fun collectApplianceData() {
        val ids = mutex.withLock {
            applianceDetails.clear()
            cookStatuses.clear()
            applianceStatuses.clear()
            pairings.map { it.id }
        }

        for (id in ids) {
            // A null repo writes nothing, and each non-null repo starts a combine that stores its
            // three latest values together.
            ApplianceRepositories.observe(id).collect { repo ->
                if (repo != null) {
                    // combine emits only after all three flows have emitted once, so until then an
                    // appliance has no map entries and gets default payload fields.
                    combine(
                        repo.modeFlow,
                        repo.targetState,
                        repo.temperatureFlow
                    ) { details, cookStatus, applianceStatus ->
                        mutex.withLock {
                            applianceDetails[repo.applianceId] = details
                            cookStatuses[repo.applianceId] = cookStatus
                            applianceStatuses[repo.applianceId] = applianceStatus
                        }
                    }.collect()
                }
            }
        }
    }

    /**
     * Returns (probes, timers); for example, targets [Probe, Timer, Probe] give (2, 1), and
     * targets of any other type are not counted.
     */
    private fun countCookTargets(cookStatus: ApplianceController.ApplianceCookStatus?): Pair<Int, Int> {
        var connectedProbes = 0
        var runningTimers = 0
        cookStatus?.burnerStatuses?.forEach { status ->
            when (status.target) {
                is ProbeTarget -> connectedProbes++
                is TimerTarget -> runningTimers++
            }
        }
        return Pair(connectedProbes, runningTimers)
    }

    /**
     * Sets the stored flag to true the first time it reads false.
     */
    private fun recordAppLaunch(context: Context) {
        val firstLaunch = juneSharedPreferences.isFirstLaunch(context)
        if (!firstLaunch) {
            juneSharedPreferences.setFirstLaunch(context, true)
        }

        // The event gets the negation of the value read before the write, so it is true only when
        // the stored flag was false.
        sendAnalyticsUseCase.send(AppLaunch(!firstLaunch))
    }

    private suspend fun sendHeartBeatPayload() {
        // The whole tick is dropped rather than waiting, so a busy collector delays data until the
        // next interval.
        if (mutex.isLocked) {
            LOG.debug { "Mutex was locked while trying to send HeartBeat Payload" }
            return
        }
        val ids = mutex.withLock {
            pairings.map { it.id }
        }
        val payloadMap = mutableMapOf<String, ApplianceHeartBeatPayload>()
        for (id in ids) {
            val details: ApplianceStatusDetails? = applianceDetails[id]
            val cookStatus: ApplianceController.ApplianceCookStatus? = cookStatuses[id]
            val applianceStatus: ApplianceController.ApplianceStatus? = applianceStatuses[id]

            val (connectedProbes, runningTimers) = countCookTargets(cookStatus)
            val cookMode: String = cookStatus?.details?.cookMode?.toString() ?: CookMode.NONE.toString()
            val isApplianceWifiConnected: Boolean = applianceStatus?.wifiConnectionState == ApplianceController.ConnectionState.CONNECTED
            // Int.MIN_VALUE marks an unknown signal strength, as it does for both temperatures
            // below. Battery falls back to 0 instead.
            val applianceWifiStrength: Int = details?.wifiSignalStrength ?: Int.MIN_VALUE
            val isApplianceBleConnected: Boolean = applianceStatus?.bleConnectionState == ApplianceController.ConnectionState.CONNECTED
            // The ULong is divided by 1000 with truncation, so 90,500 becomes 90.
            val applianceCookDuration: Long = ((cookStatus?.details?.cookDetails ?: 0UL) / 1000u).toLong()
            val applianceCookTargetTemperatureCelcius: Int = cookStatus?.details?.peakTemperature?.milliCelsius ?: Int.MIN_VALUE
            val applianceCookActualTemperatureCelcius: Int = cookStatus?.details?.grillTemperature?.milliCelsius ?: Int.MIN_VALUE
            val accessoryBatteryPercent: Int = details?.batteryLevel ?: 0

            payloadMap[id] = ApplianceHeartBeatPayload(
                connectedProbes = connectedProbes,
                runningTimers = runningTimers,
                cookMode = cookMode,
                isApplianceWifiConnected = isApplianceWifiConnected,
                applianceWifiStrength = applianceWifiStrength,
                isApplianceBleConnected = isApplianceBleConnected,
                applianceCookDuration = applianceCookDuration,
                applianceCookTargetTemperatureCelcius = applianceCookTargetTemperatureCelcius,
                applianceCookActualTemperatureCelcius = applianceCookActualTemperatureCelcius,
                accessoryBatteryPercent = accessoryBatteryPercent,
            )
        }
        // Connectivity fields read the current flow values without suspending.
        val payload = HeartBeatPayload(
            appliancePairings = ids,
            isAppBleEnabled = bleStateProvider.isBluetoothEnabled(),
            appNetworkConnectionType = networkTypeRepository.observeNetworkType().value.analyticsString,
            appWifiStrength = when (val strength = networkSignalStrengthRepository.strengthFlow.value) {
                is NetworkSignalStrength.Known -> strength.level.analyticsName
                else -> NetworkSignalLevel.UNKNOWN.analyticsName
            },
            isAppBackgrounded = useLongInterval,
            applianceStatus = payloadMap,
        )
        sendAnalyticsUseCase.send(payload)
        LOG.verbose { "sending HeartBeatPayload() -> $payload" }
    }

    private fun scheduleHeartBeat() {
        // Cancelling first keeps a single live schedule when the interval changes.
        heartBeatTimer?.cancel()

        val interval = when {
            useLongInterval -> longIntervalMillis
            else -> shortIntervalMillis
        }
        // With a zero delay, each switch sends a heartbeat at once, then every 60,000 ms (short)
        // or 3,600,000 ms (long).
        heartBeatTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // The timer thread only launches; the payload is built on the IO dispatcher.
                    coroutineScope.launch(dispatcherProvider.ioDispatcher) {
                        sendHeartBeatPayload()
                    }
                }
            }, 0L, interval)
        }
    }

    fun useLongInterval() {
        useLongInterval = true
        scheduleHeartBeat()
    }

    fun useShortInterval() {
        useLongInterval = false
        scheduleHeartBeat()
    }

    /**
     * Launches the launch event and pairing collection in the given scope, which stop later
     * cancels.
     */
    fun init(context: Context, coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
        coroutineScope.launch(dispatcherProvider.ioDispatcher) {
            recordAppLaunch(context)

            getPairedApplianceListUseCase.pairedApplianceList.collect { currentPairings: Set<AppliancePairing> ->
                mutex.withLock {
                    // Pairings are only added here, so the set keeps growing across emissions.
                    pairings.addAll(currentPairings)
                }
                // Rebuilds the cache from the whole accumulated set on every emission.
                collectApplianceData()
            }
        }
    }

    /**
     * Once the scope is cancelled, coroutines that a later reschedule launches in it will not run.
     */
    fun stop() {
        heartBeatTimer?.cancel()
        heartBeatTimer = null
        coroutineScope.cancel()
    }

    companion object {
        private val LOG = logging()

        /**
         * Used while useLongInterval is false.
         */
        private val shortIntervalMillis = TimeUnit.MINUTES.toMillis(1L)

        private val longIntervalMillis = TimeUnit.HOURS.toMillis(1L)
    }
}
