/*
 * Keeps one live list of OTA status for all paired appliances. Each new paired-appliance list
 * cancels the previous per-appliance status subscriptions through flatMapLatest and opens new
 * ones. Each status is also passed to otaCompletedUseCase before being wrapped with the pairing
 * details into ApplianceOta.
 */
package com.syrerex.companion.appliance.ota

import com.syrerex.appliance.fromPairing
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class TrackAllAppliancesOtaUseCase(
    @CommonCoroutineScope scope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val otaCompletedUseCase: OtaCompletedUseCase,
) {
    /**
     * Eager sharing starts collection when the class is built and keeps it running for the life of
     * the given scope. The replay of one hands new collectors the latest list at once, and
     * distinctUntilChanged drops a list equal to the one before.
     */
    val otaStatuses: Flow<List<ApplianceOta>> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances.flatMapLatest { appliances ->
            appliances.mapApplianceOta()
        }.distinctUntilChanged().flowOn(dispatcherProvider.default).shareIn(
            scope,
            SharingStarted.Eagerly,
            1,
        )

    private fun List<DisplayablePairedAppliance>.mapApplianceOta(): Flow<List<ApplianceOta>> {
        // Emits only once every appliance's status flow has emitted, keeping input order. A combine
        // over no flows emits nothing, so an empty appliance list yields an empty list here.
        if (isEmpty()) return flowOf(emptyList())
        // The list keeps the order of the appliances, and a new status from any one appliance
        // emits the whole list again.
        return combine(
            map { appliance ->
                getOtaStatusUseCase.observeOtaStatus(appliance.pairing.id).map { otaStatus ->
                    val completedOtaStatus =
                        otaCompletedUseCase.handleOtaStatus(appliance.pairing.id, otaStatus)
                    // handleOtaStatus runs on every status emission, not once per appliance, and
                    // both the raw status and its result are kept.
                    ApplianceOta(
                        id = appliance.pairing.id,
                        serial = appliance.pairing.resolvedName,
                        model = appliance.pairing.fromPairing(),
                        displayName = appliance.bestDisplayName,
                        status = otaStatus,
                        after = completedOtaStatus,
                    )
                }
            }
        ) { it.toList() }
    }
}
