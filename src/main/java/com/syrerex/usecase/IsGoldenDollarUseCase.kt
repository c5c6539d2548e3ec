/*
 * Decides from the first emitted paired-appliance list whether an appliance counts as golden
 * dollar.
 */
package com.syrerex.usecase

import com.syrerex.ApplianceController.ControllerType
import com.syrerex.pairing.GetPairedApplianceListUseCase
import kotlinx.coroutines.flow.firstOrNull

class IsGoldenDollarUseCase(
  private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
) {
  suspend operator fun invoke(applianceId: String): Boolean {
    // Null when the flow completes without emitting, which leads to false.
    val pairedAppliances = getPairedApplianceListUseCase.pairedAppliances().firstOrNull()
    val appliance = pairedAppliances?.firstOrNull { it.id == applianceId }
    return when (appliance?.controllerType) {
      // Only SILABS controllers qualify, and only with a resolved name starting with CA in any
      // case, so "ca-12" gives true.
      ControllerType.SILABS -> appliance.resolvedName?.startsWith("CA", ignoreCase = true) == true
      ControllerType.JOSL, ControllerType.PORTABLE -> false
      null -> false
    }
  }

  companion object
}
