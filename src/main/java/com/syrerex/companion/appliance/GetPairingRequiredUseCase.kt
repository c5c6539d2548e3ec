/*
 * Turns the current list of paired appliances into one stream of pairing requests. For each
 * appliance, the probe flow from its repository is combined with its assembly SKU from the nux
 * repository, and a request is built only when the probe is non-null. All per-appliance flows are
 * rebuilt whenever the list changes, and a request equal to the last one emitted is dropped.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.nux.CompanionNuxRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Returns an observable flow to notify of an appliance that has sent a pairing request.
 * The flow will skip all repositories where the [ApplianceRepository.observeProbe] returns null.
 */
class GetPairingRequiredUseCase(
  private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
  private val nuxRepository: CompanionNuxRepository,
) {
  /**
   * When a new list arrives, flatMapLatest cancels the flows built for the previous list, so an
   * appliance that leaves the list stops emitting. distinctUntilChanged compares against the last
   * request from any appliance, not per appliance.
   */
  operator fun invoke(): Flow<ApplianceRequiresPairing> =
    getDisplayablePairedAppliancesUseCase.displayablePairedAppliances.flatMapLatest { displayAppliances ->
      displayAppliances
        .map { displayAppliance ->
          logger.debug { "send request for ${displayAppliance.describe()}" }
          // combine emits only after both sources have emitted once. A missing repository yields
          // flowOf(null), so that appliance emits only null, and filterNotNull removes it.
          combine(
            ApplianceRepositories.instance.observe(displayAppliance.pairing.id)
              .flatMapLatest { repository -> repository?.observeProbe() ?: flowOf(null) },
            nuxRepository.observeAssemblySku(displayAppliance.pairing.id),
          ) { probe, probeStatus ->
            probe?.let {
              ApplianceRequiresPairing(
                it,
                probeStatus,
                displayAppliance.bestDisplayName,
                displayAppliance.info,
              )
            }
          }
        }
        .merge()
        .filterNotNull()
        .onEach { logger.debug { "Repairing requested for appliance $it" } }
    }.distinctUntilChanged()

  companion object {
    private val logger = logging()
  }
}

private fun DisplayablePairedAppliance.describe(): String {
  with(pairing) {
    return "$id (model = $model, serial = $resolvedName, displayName = ${this@describe.bestDisplayName} )"
  }
}
