/*
 * Reloads an appliance's active session history whenever a connected appliance's cook targets
 * change. Each distinct set of connected IDs restarts, via flatMapLatest, one cook-target flow per
 * ID, and these are merged into one stream of changed IDs. A mutex-guarded map holds the last
 * targets per appliance, and initialize suspends while the appliance flow keeps emitting.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase
import com.syrerex.cook.GetCookTargetsUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PastTemperatureInitializer(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val getCookTargetsUseCase: GetCookTargetsUseCase,
    private val reloadActiveSessionHistoryUseCase: ReloadActiveSessionHistoryUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : ApplicationInitializer {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun initialize() {
        // Needed because merge collects the per-appliance flows concurrently, and all of them
        // touch cookTargets.
        val mutex = Mutex()
        // Last cook targets seen per connected appliance
        val cookTargets: MutableMap<String, Set<*>> = mutableMapOf()
        // observe the list of appliances
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .map { appliances ->
                appliances
                    .filter { it.overallConnectivity == ApplianceConnectivity.CONNECTED }
                    .map { it.pairing.id }
                    .toSet()
            }
            .distinctUntilChanged()
            .flatMapLatest { applianceIds ->
                mutex.withLock {
                    // Forgets disconnected appliances, e.g. keys {a, b} with IDs {a} leave {a}, so
                    // a later reconnection counts as a change.
                    cookTargets.keys.minus(applianceIds).forEach { cookTargets.remove(it) }
                }
                applianceIds.map { applianceId ->
                    flow {
                        getCookTargetsUseCase(applianceId).collect {
                            mutex.withLock {
                                // A missing entry reads as null, so an appliance's first targets
                                // always pass; IDs that stay connected keep their entry, so a
                                // restart does not re-emit unchanged targets.
                                if (cookTargets[applianceId] != it) {
                                    cookTargets[applianceId] = it
                                    emit(applianceId)
                                }
                            }
                        }
                    };
                }.merge()
            }
            .map { applianceId: String ->
                log.debug { "Reloading session history for appliance ID: $applianceId" }
                // Reload runs outside the mutex, one emitted ID at a time.
                reloadActiveSessionHistoryUseCase.reloadActiveSession(applianceId)
            }
            .flowOn(dispatcherProvider.default)
            // you must use collect to start a flow's execution :)
            .collect()
    }

    companion object {
        private val log: KmLog = logging()
    }
}
