/*
 * Exposes per-appliance status streams that stay valid across pairing changes. A lazily started
 * shared map, rebuilt from the repositories' pairings, holds one ApplianceStatusContainer per
 * paired id. Each observe method picks the container for its id from the latest map and follows
 * one of that container's flows, switching whenever the map changes. Ids without a container read
 * from a shared empty container over a null repository. The battery and charging methods skip the
 * containers and read the repository directly.
 */
package com.syrerex.cook

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.FuelPercent
import com.syrerex.model.GrillDisplayOption
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.util.CommonCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class GetApplianceStatusUseCase(@CommonCoroutineScope private val scope: CoroutineScope) {
    companion object {
        private val log = logging()
    }

    // Keeps one container per paired appliance, adding and dropping containers as the pairings change.
    private val containers: SharedFlow<Map<String, ApplianceStatusContainer>> by lazy {
        // The mutable map is captured by the map step and changed only there, so containers for
        // ids that stay paired are reused rather than rebuilt. For example, holding {A, B} with
        // pairings now B, C drops A, creates C and keeps B. Duplicate ids collapse through the
        // set, and an empty pairing list empties the map. Eager sharing with replay 1 starts on
        // first access to this property and gives late subscribers the last map.
        linkedMapOf<String, ApplianceStatusContainer>().let { containers ->
            ApplianceRepositories.instance.pairings.map { pairings ->
                val ids = pairings.map { it.id }.toSet()
                val removed = containers.keys.minus(ids)
                val added = ids.minus(containers.keys)
                removed.forEach { removedKey ->
                    containers.remove(removedKey)
                }
                added.forEach { addedKey ->
                    containers[addedKey] = ApplianceStatusContainer(scope, ApplianceRepositories.instance.observe(addedKey))
                }
                log.d { "Updated pairings: ${containers.keys}" }
                // A copy is emitted so subscribers hold a snapshot that later pairing updates do
                // not change.
                containers.toMap()
            }.shareIn(scope, SharingStarted.Eagerly, 1)
        }
    }

    /**
     * Built once and shared by every unpaired id; its repository flow emits a single null.
     */
    private val emptyContainer: ApplianceStatusContainer by lazy {
        ApplianceStatusContainer(scope, flowOf(null))
    }

    // Falls back to an empty container while the appliance is not paired.
    private fun <T> resolveContainer(applianceId: String, thenTransform: (ApplianceStatusContainer) -> Flow<T>): Flow<T> {
        // Every new map, even one caused by another appliance's pairing change, cancels collection
        // of the previous inner flow and calls thenTransform on the looked-up container again.
        return containers.flatMapLatest { containerMap ->
            val container = containerMap[applianceId]
            thenTransform(container ?: emptyContainer)
        }
    }

    fun observePowerState(applianceId: String): Flow<GrillDisplayOption?> =
        resolveContainer(applianceId) { container -> container.displayOptionFlow }

    fun observeTemperatureState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.alertFlow }

    fun observeDoorState(applianceId: String): Flow<FuelPercent?> =
        resolveContainer(applianceId) { container -> container.fuelPercentFlow }

    fun observeLightState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.timerFlow }

    fun observeTimerState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.ovenStatusFlow }

    fun observeProgramState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.stateFlow }

    fun observeSteamState(applianceId: String): Flow<WifiConnectionStatus?> =
        resolveContainer(applianceId) { container -> container.wifiStatusFlow }

    fun observeErrorState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.probeFlow }

    fun observeFaultState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.temperatureFlow }

    fun observePairingState(applianceId: String): Flow<ApplianceConnectivity?> =
        resolveContainer(applianceId) { container ->
            container.cookStatusFlow
        }

    fun observeSensorState(applianceId: String): Flow<Any?> =
        resolveContainer(applianceId) { container -> container.cloudStatusFlow }

    /**
     * The battery level and charging state the appliance reports in its status details; null
     * while it is not paired or has not reported them.
     */
    fun observeBatteryLevel(applianceId: String): Flow<Int?> =
        ApplianceRepositories.instance.observe(applianceId).flatMapLatest { it?.observeFilter() ?: flowOf(null) }.map { it?.batteryLevel }

    /**
     * Same chain as observeBatteryLevel; each collection builds its own subscription to the
     * repository and its observeFilter output rather than sharing one.
     */
    fun observeIsCharging(applianceId: String): Flow<Boolean?> =
        ApplianceRepositories.instance.observe(applianceId).flatMapLatest { it?.observeFilter() ?: flowOf(null) }.map { it?.isCharging }
}
