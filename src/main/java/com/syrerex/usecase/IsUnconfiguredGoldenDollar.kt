/*
 * Reports whether an appliance's stored SKU equals the NotConfigured assembly SKU, ignoring case;
 * missing details or SKU give false.
 */
package com.syrerex.usecase

import com.syrerex.ApplianceDetailsRepository
import com.syrerex.model.SiLabsAssemblySku

class IsUnconfiguredGoldenDollar(
  private val applianceDetailsRepository: ApplianceDetailsRepository,
) {
  suspend operator fun invoke(applianceId: String): Boolean {
    val details = applianceDetailsRepository.load(applianceId)
    return details?.sku?.equals(SiLabsAssemblySku.NotConfigured.value, ignoreCase = true) ?: false
  }
}
