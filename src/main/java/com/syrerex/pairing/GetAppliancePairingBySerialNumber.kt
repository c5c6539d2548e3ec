/*
 * Turns the stream of paired-appliance sets into a map keyed by each pairing's resolvedName. Only
 * a changed map is passed on, and it is shared eagerly in the injected scope with the latest one
 * replayed. Callers then watch a single key of that map.
 */
package com.syrerex.pairing

import com.syrerex.AppliancePairing
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class GetAppliancePairingBySerialNumber(
    @CommonCoroutineScope scope: CoroutineScope,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val dispatcherProvider: DispatcherProvider,
) {
    // Paired appliances keyed by name; pairings without one are skipped
    private val pairings: SharedFlow<Map<String, AppliancePairing>> =
        getPairedApplianceListUseCase.pairedAppliances()
            .map {
                // When two pairings resolve to the same name, toMap keeps the one that comes later
                // in the set's iteration order.
                it.mapNotNull { pairing ->
                    val name = pairing.resolvedName ?: return@mapNotNull null
                    name to pairing
                }.toMap()
            }
            .distinctUntilChanged()
            .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    fun flowBySerialNumber(serialNumber: String): Flow<AppliancePairing?> {
        // Emits null while no pairing has this key. Only the whole map is de-duplicated, so the
        // same value can repeat when other entries change.
        return pairings.map { it[serialNumber] }.flowOn(dispatcherProvider.default)
    }
}
