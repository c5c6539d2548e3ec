/*
 * Turns the paired appliance list into a stream of display-ready entries. For each pairing it
 * merges the reported name, overall connectivity, device state and appliance info into one
 * DisplayablePairedAppliance, then merges those per-pairing flows into a list. When the paired
 * list changes, flatMapLatest drops the old inner flows and builds new ones. Upstream work runs on
 * the IO dispatcher, and the result is shared in the injected scope.
 */
package com.zensaro.companion.appliance.cook

import android.content.res.Resources
import com.zensaro.AppliancePairing
import com.zensaro.ApplianceRepositories
import com.zensaro.appliance.fromPairing
import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase
import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase
import com.zensaro.companion.helpers.getDisplayName
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.DeviceState
import com.zensaro.pairing.GetPairedApplianceListUseCase
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.CommonCoroutineScope
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

internal class GetDisplayablePairedAppliancesUseCase(
    @CommonCoroutineScope
    scope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val resources: Resources,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    private val getApplianceDeviceStateUseCase: GetApplianceDeviceStateUseCase,
    private val applianceInfoRepository: ApplianceInfoRepository,
) {

    /**
     * Eagerly starts collecting when this class is constructed, not when the first subscriber
     * arrives. replay = 1 means a late collector receives only the most recent list straight away.
     */
    val displayableAppliances: SharedFlow<List<DisplayablePairedAppliance>> =
        getPairedApplianceListUseCase.pairedApplianceList
            .flatMapLatest { observeDisplayablePairedAppliances(it) }
            .flowOn(dispatcherProvider.ioDispatcher)
            .shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

    /**
     * The output has one entry per pairing, in input order. combine emits nothing until every
     * source has emitted once, so a slow source for any one appliance holds back the whole list.
     */
    private fun observeDisplayablePairedAppliances(
        appliancePairings: Iterable<AppliancePairing>,
    ): Flow<List<DisplayablePairedAppliance>> {
        // Build one flow per pairing, then combine them into a single list flow
        val flows: List<Flow<DisplayablePairedAppliance>> = appliancePairings.map { pairing ->
            combine(
                observeReportedDisplayName(pairing.id),
                getApplianceOverallConnectivityUseCase.observeOverallConnectivity(pairing.id),
                getApplianceDeviceStateUseCase.observeDeviceState(pairing.id),
                applianceInfoRepository.observeApplianceInfo(pairing.id),
            ) { reportedName, connectivity, deviceState, info ->
                val bestDisplayName = resolveDisplayName(reportedName, info, pairing)

                // Ensure deviceState is UNKNOWN if the appliance is not CONNECTED.
                val displayableDeviceState = when (connectivity) {
                    // Only CONNECTED passes the reported state through. For example, a CONNECTING
                    // appliance shows UNKNOWN whatever state its repository last emitted.
                    ApplianceConnectivity.CONNECTED -> deviceState
                    ApplianceConnectivity.CONNECTING -> DeviceState.UNKNOWN
                    ApplianceConnectivity.OFFLINE -> DeviceState.UNKNOWN
                }

                DisplayablePairedAppliance(
                    bestDisplayName = bestDisplayName,
                    pairing = pairing,
                    overallConnectivity = connectivity,
                    deviceState = displayableDeviceState,
                    info = info,
                )
            }
        }

        // combine over zero flows never emits. Without this branch, unpairing the last appliance
        // would leave collectors with the previous, non-empty list.
        return if (flows.isEmpty()) {
            flowOf(emptyList())
        } else {
            // The array follows the order of flows, which keeps the list in pairing order.
            combine(flows) { array ->
                array.toList()
            }
        }
    }

    /**
     * If no repository exists for the id, this emits null so the outer combine still gets a value
     * and the name falls back. When the repository changes, flatMapLatest switches to the new
     * one's groupFlow.
     */
    private fun observeReportedDisplayName(applianceId: String): Flow<String?> {
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repository ->
            repository?.groupFlow ?: flowOf(null)
        }
    }

    private fun resolveDisplayName(
        reportedDisplayName: String?,
        info: ApplianceInfo?,
        pairing: AppliancePairing,
    ): String {
        // An empty string counts as absent. For example, a reported "" with an info name "Kitchen"
        // gives "Kitchen". If both are null or empty, the name comes from the pairing through
        // getDisplayName.
        return reportedDisplayName?.takeIf { it.isNotEmpty() }
            ?: info?.name?.takeIf { it.isNotEmpty() }
            ?: getDisplayName(fromPairing(pairing), resources)
    }
}
