/*
 * Watches the connected paired appliances together with the pending onboarding actions and,
 * whenever either changes, applies the saved setup of one connected appliance that has a pending
 * action. It saves tank weights first, then the custom name, then deletes the action from the
 * repository, all on the IO dispatcher. initialize only returns once the combined stream
 * completes.
 */
package com.zensaro.companion.appliance

import com.zensaro.db.PendingOnboardingActionsEntity
import com.zensaro.model.UnitMass
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.PendingOnboardingActionsRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ww.h_2

class TrackPendingOnboardingActions(
    private val getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val pendingOnboardingActionsRepository: PendingOnboardingActionsRepository,
    private val setGlobalTankWeights: SetGlobalTankWeights,
    private val setApplianceCustomNameAction: SetApplianceCustomNameAction,
    private val dispatcherProvider: DispatcherProvider,
) : ApplicationInitializer {
    override suspend fun initialize() {
        combine(
            getConnectedPairedApplianceListUseCase(),
            h_2.q(pendingOnboardingActionsRepository.observeActions())
        ) { connectedList, pendingActions ->
            log.d { "connectedList: ${connectedList.map { it.pairing.id }}" }
            log.d { "pendingActions: $pendingActions" }

            // Returning null marks "nothing handled"; the collector ignores null results.
            if (connectedList.isEmpty()) return@combine null
            if (pendingActions.isEmpty()) return@combine null

            var handled: PendingOnboardingActionsEntity? = null

            // any stops at the first appliance with a matching action, so each emission handles at
            // most one action, and appliances earlier in connectedList win. Actions for appliances
            // that are not connected stay stored.
            connectedList.any { connectedAppliance ->
                // find any pending action where we handle one.
                val pendingAction = pendingActions.find {
                    // If an appliance has several actions, find takes the first in list order.
                    it.applianceId == connectedAppliance.pairing.id
                }

                if (pendingAction == null) return@any false

                val fillWeight = pendingAction.fillWeight
                val tareWeight = pendingAction.tareWeight
                // Weights are saved only when both are present; first() waits for the controller's
                // answer before the name is set.
                if (fillWeight != null && tareWeight != null) {
                    log.d { "saving weights" }
                    // With only one weight set (for example fillWeight present, tareWeight null),
                    // the weights are skipped but the name is still set and the action is still
                    // deleted.
                    setGlobalTankWeights(
                        applianceId = pendingAction.applianceId,
                        tareWeight = UnitMass(tareWeight),
                        fillWeight = UnitMass(fillWeight),
                    ).first()
                }

                // The match is kept in an outer var because any only returns a Boolean.
                handled = pendingAction
                return@any true
            }

            val handledAction = handled ?: return@combine null

            val customName = handledAction.customName
            if (customName != null) {
                log.d { "saving customName" }
                setApplianceCustomNameAction(
                    applianceId = handledAction.applianceId,
                    customName = customName
                )
            }

            // The delete runs even when the action had neither weights nor a name.
            pendingOnboardingActionsRepository.delete(
                applianceId = handledAction.applianceId
            )

            handledAction
        }.flowOn(dispatcherProvider.ioDispatcher()).collect {
            if (it != null) log.d { "finished handling:$it" }
        }
    }

    companion object {
        private val log: KmLog = logging()
    }
}
