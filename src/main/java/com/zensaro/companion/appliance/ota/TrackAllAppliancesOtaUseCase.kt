/*
 * Turns the live list of paired appliances into one shared stream of per-appliance OTA records.
 * For each emitted appliance list, it subscribes to every appliance's status stream. Each status
 * is paired with its names and the result of `otaCompletedUseCase.awaitCompletion`, and the
 * records are combined into a list in appliance order. A newer appliance list cancels the previous
 * subscriptions, and the shared result replays the latest list to new collectors.
 */
package com.zensaro.companion.appliance.ota

import com.zensaro.appliance.ota.GetOtaStatusUseCase
import com.zensaro.appliance.displayName
import com.zensaro.companion.appliance.cook.DisplayablePairedAppliance
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.zensaro.util.CommonCoroutineScope
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi

class TrackAllAppliancesOtaUseCase(
    @CommonCoroutineScope scope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val otaCompletedUseCase: OtaCompletedUseCase,
) {
    /**
     * `Eagerly` starts collecting in `scope` as soon as this object is built, without waiting for
     * subscribers. `distinctUntilChanged` drops lists equal by `==` to the previous emission.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val otaFlow: SharedFlow<List<ApplianceOta>> =
        getDisplayablePairedAppliancesUseCase()
            .flatMapLatest(::mapApplianceOta)
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.defaultDispatcher)
            .shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

    private fun mapApplianceOta(
        displayables: List<DisplayablePairedAppliance>,
    ): Flow<List<ApplianceOta>> {
        val flows = displayables.map { appliance ->
            val applianceId = appliance.pairing.applianceId
            // Every status emission rebuilds the record and passes that same status to
            // `awaitCompletion`.
            getOtaStatusUseCase.observeStatus(
                applianceId = applianceId,
            ).map { rawStatus ->
                ApplianceOta(
                    applianceId = applianceId,
                    serial = appliance.pairing.serial,
                    displayName = appliance.pairing.displayName(),
                    applianceName = appliance.bestDisplayName(),
                    otaStatus = rawStatus,
                    otaCompletedStatus = otaCompletedUseCase.awaitCompletion(
                        applianceId = applianceId,
                        updateStatus = rawStatus,
                    ),
                )
            }
        }
        // Returning an explicit empty list means an appliance list with no entries still yields an
        // emission instead of none.
        if (flows.isEmpty()) return flowOf(emptyList())
        // Nothing is emitted until every status flow has emitted once; after that, any single
        // update re-emits the whole list.
        return combine(flows) { it.toList() }
    }
}
