/*
 * Applies onboarding choices that were queued for an appliance once that appliance is connected
 * and paired. initialize() combines the connected appliance list with the pending actions. On each
 * emission it handles at most one appliance: it saves the tank weights and custom name through the
 * injected actions, then clears that appliance's pending entry. The collector only logs the entry
 * that was handled.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.model.UnitMass
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.PendingOnboardingActionsRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class TrackPendingOnboardingActions(
    private val getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val pendingOnboardingActionsRepository: PendingOnboardingActionsRepository,
    private val setGlobalTankWeights: SetGlobalTankWeights,
    private val setApplianceCustomNameAction: SetApplianceCustomNameAction,
    private val dispatcherProvider: DispatcherProvider,
    ) : ApplicationInitializer {

    override suspend fun initialize() {
        // This block re-runs whenever either flow emits. distinctUntilChanged stops an equal
        // pending list from re-triggering it.
        getConnectedPairedApplianceListUseCase().combine(pendingOnboardingActionsRepository.pendingActions.distinctUntilChanged()) { connectedList, pendingActions ->
            log.debug { "connectedList: ${connectedList.map { it.pairing.id }}" }
            log.debug { "pendingActions: $pendingActions" }
            if(connectedList.isEmpty() || pendingActions.isEmpty()) {
               return@combine null
            }

            connectedList.forEach { appliance ->
                val actionsMatchingAppliance = pendingActions.find { it.applianceId == appliance.pairing.id }
                if(actionsMatchingAppliance != null) {
                    val fillWeight = actionsMatchingAppliance.fillWeight
                    val tareWeight = actionsMatchingAppliance.tareWeight

                    // Weights are saved only when both are present. Because the entry is cleared
                    // below, a lone fill or tare weight is discarded.
                    if(fillWeight != null && tareWeight != null) {
                        log.debug { "saving weights" }
                        setGlobalTankWeights(
                            applianceId = actionsMatchingAppliance.applianceId,
                            tareWeight = UnitMass(tareWeight),
                            fillWeight = UnitMass(fillWeight),
                            insertType = actionsMatchingAppliance.insertType,
                        )
                    }
                    actionsMatchingAppliance.customName?.let {
                        log.debug { "saving customName" }
                        setApplianceCustomNameAction(actionsMatchingAppliance.applianceId, it)
                    }
                    //clear out now that they're saved:
                    pendingOnboardingActionsRepository.clearPendingAction(actionsMatchingAppliance.applianceId)
                    // This ends the pass after the first matching appliance. Other connected
                    // appliances with pending actions wait for a later emission.
                    return@combine actionsMatchingAppliance
                }
            }
            null
        }.flowOn(dispatcherProvider.io()).collect {
            // Null means nothing was handled in this pass.
            if(it == null) {
                return@collect
            }
            log.debug { "finished handling:$it" }
        }
    }

    companion object {
        private val log = logging()
    }
}
