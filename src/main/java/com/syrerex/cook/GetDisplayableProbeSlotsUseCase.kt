/*
 * Builds a live map, for one appliance, from each probe target to the slot label shown for it. The
 * entry point combines the appliance's cook targets with its wired-probe count and turns each
 * probe target into its own flow of a slot. It then merges those flows into one map that re-emits
 * when any slot, the target list or the count changes. Wired slots are fixed, while portable slots
 * follow the paired appliance's heater and stored info.
 */
package com.syrerex.cook

import android.content.Context
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.common.domain.R
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.pairing.GetApplianceRepositoryBySerialNumber
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.isBluetoothProbe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetDisplayableProbeSlotsUseCase(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    private val getCookTargetsUseCase: GetCookTargetsUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val getApplianceRepositoryBySerialNumber: GetApplianceRepositoryBySerialNumber,
    private val applianceInfoRepository: ApplianceInfoRepository
) {
    /**
     * Returns zero when capabilities are missing, describe a Bluetooth probe or give no wired
     * count; portable slot numbers are shifted down by this value.
     */
    private fun observeMaxWiredProbes(applianceId: String): Flow<Int> =
        getApplianceCapabilitiesUseCase(applianceId).map { capabilities ->
            if (capabilities != null && !capabilities.isBluetoothProbe) capabilities.wiredProbeCount ?: 0
            else 0
        }

    operator fun invoke(applianceId: String): Flow<Map<ProbeTarget, DisplayableProbeSlot>> =
        combine(
            getCookTargetsUseCase(applianceId),
            observeMaxWiredProbes(applianceId)
        ) { targets, max ->
            targets.filterIsInstance<ProbeTarget>().map { it.mapProbeTarget(max) }
        }.flatMapLatest { probes ->
            if (probes.isNotEmpty()) {
                // flatMapLatest drops the earlier per-probe flows whenever the targets or the
                // count change. associateBy keeps the last slot if two slots share a target, and
                // the empty case emits an empty map explicitly.
                combine(probes) { probes ->
                    probes.associateBy { it.target }
                }
            } else flowOf(emptyMap())
        }.distinctUntilChanged()
            .flowOn(dispatcherProvider.default)

    private fun ProbeTarget.mapProbeTarget(maxWiredProbes: Int): Flow<DisplayableProbeSlot> {
        return when (this) {
            is PortableProbeTarget -> {
                // The name falls back from the heater value to the stored appliance name, then to
                // the numbered string. Portable numbers continue after the wired ones: slotIndex 3
                // with 2 wired probes gives 3+1-2 = 2, while slotIndex 0 with 2 wired gives -1,
                // which is raised to 1.
                combine(
                    getApplianceRepositoryBySerialNumber
                        .applianceFlowBySerialNumber(serialNumber)
                        .flatMapLatest { it?.observeHeater() ?: flowOf(null) },
                    applianceInfoRepository.observeApplianceInfoByKeys(sku, null)
                ) { heater, applianceInfo ->
                    val slotNumber = (slotIndex + 1 - maxWiredProbes).coerceAtLeast(1)
                    DisplayableProbeSlot(
                        bestDisplayName = heater ?: applianceInfo?.name ?: context.getString(
                            R.string.i,
                            slotNumber
                        ),
                        target = this,
                        slotNumber = slotNumber,
                        applianceInfo = applianceInfo
                    )
                }
            }

            is WiredProbeTarget -> {
                // Wired slots are one-based from slotIndex, so 0 becomes 1, and are never below 1.
                val slotNumber = (slotIndex + 1).coerceAtLeast(1)
                // Emits once, so this slot changes only when the outer target list or count does.
                flowOf(
                    DisplayableProbeSlot(
                        bestDisplayName = context.getString(
                            R.string.i,
                            slotNumber
                        ),
                        target = this,
                        slotNumber = slotNumber,
                        applianceInfo = null
                    )
                )
            }
        }
    }
}
