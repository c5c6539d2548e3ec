package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import com.zensaro.companion.appliance.cook.DisplayablePairedAppliance
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.lighthousegames.logging.logging

/**
 * Emits an [ApplianceRequiresPairing] for each displayable paired appliance whose
 * repository reports a discovered appliance.
 */

class GetPairingRequiredUseCase(private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase) {

    operator fun invoke(): Flow<ApplianceRequiresPairing> {

        // When a new list arrives, flatMapLatest cancels every per-appliance flow built for the
        // previous list and subscribes again. An empty list merges no flows, so nothing is emitted
        // until the next list. The final distinctUntilChanged drops a request equal to the one
        // just emitted.
        return getDisplayablePairedAppliancesUseCase.getDisplayableAppliances()
            .flatMapLatest { appliances ->

                /* For each appliance, build a flow of ApplianceRequiresPairing */
                appliances.map { appliance ->

                    log.d { "send request for ${appliance.toLogString()}" }

                    /* This emits an ApplianceRepository based on the ID of the appliance to be paired */
                    ApplianceRepositories.observe(appliance.pairing.applianceId)
                        .flatMapLatest { repository ->
                            /* Follow the repository's discovered appliance, or null when there is no repository */
                            repository?.batteryFlow ?: flowOf(null)
                        }
                        .map { discoveredAppliance ->

                            /* A pairing request is only built when an appliance has been discovered */
                            discoveredAppliance?.let {
                                // A null comes from a missing repository or from nothing being
                                // discovered. filterNotNull removes it after the merge.
                                ApplianceRequiresPairing(discoveredAppliance, appliance.bestDisplayName, appliance.info)
                            }
                        }
                }

                    .merge()
                    .filterNotNull()
                    .onEach {
                        log.d { "Repairing requested for appliance $it" }
                    }
            }
            .distinctUntilChanged()
    }

    companion object {
        private val log = logging()
    }
}

/**
 * Builds debug text such as "id (model = m, serial = s, displayName = n )".
 */
private fun DisplayablePairedAppliance.toLogString(): String = "${pairing.applianceId} (model = ${pairing.model}, serial = ${pairing.serial}, displayName = $bestDisplayName" + " )"
