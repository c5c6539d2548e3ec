/*
 * Turns the list of paired appliances into a live list of display entries, one per pairing, in the
 * same order as the pairings. For each pairing, five per-appliance flows (reported name,
 * connectivity, device state, capabilities and info) are combined into a
 * DisplayablePairedAppliance. Those per-appliance flows are then combined into the list. A new
 * pairing list drops the old observations through flatMapLatest. The result is shared eagerly,
 * with the latest list replayed to new subscribers.
 */
package com.syrerex.companion.appliance.cook

import android.content.res.Resources
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.GetApplianceDeviceStateUseCase
import com.syrerex.companion.helpers.getApplianceName
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.DeviceState
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

/**
 * Resources is used only to build a fallback name from the pairing; each other collaborator
 * supplies one per-appliance flow.
 */
class GetDisplayablePairedAppliancesUseCase(
    @CommonCoroutineScope scope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val resources: Resources,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    private val getApplianceDeviceStateUseCase: GetApplianceDeviceStateUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val applianceInfoRepository: ApplianceInfoRepository,
) {

    /**
     * Collection starts as soon as the class is built, in the given scope, and upstream work runs
     * on the io dispatcher. A new subscriber first receives the most recent list (replay 1).
     */
    val displayablePairedAppliances: Flow<List<DisplayablePairedAppliance>> =
        getPairedApplianceListUseCase.pairedAppliances()
            .flatMapLatest { observeDisplayablePairedAppliances(it) }
            .flowOn(dispatcherProvider.io())
            .shareIn(scope, SharingStarted.Eagerly, 1)

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeDisplayablePairedAppliances(
        appliancePairings: Iterable<AppliancePairing>,
    ): Flow<List<DisplayablePairedAppliance>> {
        // combine emits only once each of the five flows has emitted. An appliance whose info flow
        // has not produced a value yet therefore holds back the whole list.
        val flows = appliancePairings.map { pairing ->
            combine(
                observeReportedDisplayName(pairing.id),
                getApplianceOverallConnectivityUseCase.observeOverallConnectivity(pairing.id),
                getApplianceDeviceStateUseCase(pairing.id),
                getApplianceCapabilitiesUseCase(pairing.id),
                applianceInfoRepository.observeApplianceInfo(pairing.id),
            ) { reportedDisplayName, connectivity, deviceState, capabilities, info ->
                val displayName = resolveDisplayName(reportedDisplayName, info, pairing)
                DisplayablePairedAppliance(
                    bestDisplayName = displayName,
                    pairing = pairing,
                    overallConnectivity = connectivity ?: ApplianceConnectivity.OFFLINE,
                    deviceState = when (connectivity) {
                        // Without a connection to the appliance, its deviceState is considered UNKNOWN regardless of
                        // what the appliance last reported.
                        ApplianceConnectivity.OFFLINE, ApplianceConnectivity.CONNECTING, null -> DeviceState.UNKNOWN
                        ApplianceConnectivity.CONNECTED -> deviceState
                    },
                    applianceCapabilities = capabilities,
                    info = info,
                )
            }
        }
        // combine over an empty collection completes without emitting, so this branch still gives
        // subscribers an empty list when nothing is paired.
        if (flows.isEmpty()) return flowOf(emptyList())
        return combine(flows) { it.toList() }
    }

    /**
     * Falls back to a flow of null while no repository exists for the id, and switches to the new
     * repository's flow when one appears.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeReportedDisplayName(applianceId: String): Flow<String?> =
        ApplianceRepositories.observe(applianceId).flatMapLatest { repository ->
            repository?.observeHeater() ?: flowOf(null)
        }

    // Prefers the name reported by the appliance, then the name from its info, then a name derived from the pairing.
    private fun resolveDisplayName(
        reportedDisplayName: String?,
        info: ApplianceInfo?,
        pairing: AppliancePairing,
    ): String =
        when {
            // Example: a reported name of "" and an info name of "Oven" gives "Oven"; if both are
            // empty or null, the pairing-derived name is used.
            reportedDisplayName.orEmpty().isNotEmpty() -> reportedDisplayName
            !info?.name.isNullOrEmpty() -> info?.name
            else -> pairing.fromPairing().getApplianceName(resources)
        }.orEmpty()
}
