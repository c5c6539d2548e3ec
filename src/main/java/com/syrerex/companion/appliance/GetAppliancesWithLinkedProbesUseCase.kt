/*
 * Pairs each appliance that supports wireless probes with the portable-probe targets its
 * repository reports as limits. For every appliance list, it waits for each appliance's
 * repository, follows its limits, and combines the per-appliance streams into one list.
 */
package com.syrerex.companion.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.model.PortableProbeTarget
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class GetAppliancesWithLinkedProbesUseCase(
    private val getAppliancesSupportingWirelessProbesUseCase: GetAppliancesSupportingWirelessProbesUseCase,
) {
    /**
     * A new appliance list cancels the previous streams. Nothing is emitted until every appliance
     * has a repository and a limits value, and the output keeps the input order.
     */
    operator fun invoke(): Flow<List<ApplianceWithLinkedWirelessProbes>> =
        getAppliancesSupportingWirelessProbesUseCase().flatMapLatest { appliances ->
            if (appliances.isEmpty()) {
                // Handled separately because combining zero flows emits nothing.
                flowOf(emptyList<ApplianceWithLinkedWirelessProbes>())
            } else {
                // Entries are keyed by serialNumber, non-portable targets are dropped, and a
                // duplicate serial number keeps the last target.
                combine(
                    appliances.map { appliance ->
                        ApplianceRepositories.observe(appliance.pairing.id)
                            .filterNotNull()
                            .flatMapLatest { repository ->
                                // Keys the appliance's linked wireless probes by their probe id
                                repository.observeLimits().map { targets ->
                                    ApplianceWithLinkedWirelessProbes(
                                        appliance,
                                        targets.filterIsInstance<PortableProbeTarget>().associateBy { it.serialNumber },
                                    )
                                }
                            }
                    },
                ) { it.toList() }
            }
        }
}
