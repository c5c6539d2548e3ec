/*
 * Decides whether an appliance is a service kit by comparing a grill serial number with its SKU
 * zero-padded to 16 characters. Stored details are checked first; without a match there, the first
 * values of the SKU and capabilities flows are compared instead.
 */
package com.syrerex.usecase

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.appliance.extractSku
import com.syrerex.model.knownValueOrNull
import kotlinx.coroutines.flow.firstOrNull

class IsSiLabsServiceKitAppliance(
  private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
  private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
  private val applianceDetailsRepository: ApplianceDetailsRepository,
) {
  suspend operator fun invoke(applianceId: String): Boolean {
    val details = applianceDetailsRepository.load(applianceId)
    if (details != null) {
      val kitGrillSerial = details.grillSerialNumber.knownValueOrNull()
      if (kitGrillSerial != null) {
        // Sku "1234" pads to "0000000000001234" and must equal the serial exactly; a null sku
        // never matches.
        val isKitSku = kitGrillSerial == details.sku?.padStart(16, '0')
        if (isKitSku) return true
      }
    }
    val sku = getApplianceSkuUseCase.invoke(applianceId).firstOrNull()?.extractSku()
    val fromCap = getApplianceCapabilitiesUseCase
      .invoke(applianceId)
      .firstOrNull()
      ?.grillSerialNumber
      ?.knownValueOrNull()
    // Both values must be present, so an empty flow or a serial that knownValueOrNull maps to null
    // yields false.
    return sku != null && fromCap != null && fromCap == sku.padStart(16, '0')
  }

  companion object {
    private val log = logging()
  }
}
