/*
 * Persists the given appliance details through the manager's details repository.
 */
package com.zensaro.sdk.cloud

import com.zensaro.model.ApplianceDetails

internal suspend fun storeApplianceDetails(
  manager: ApplianceManager,
  details: ApplianceDetails,
) {
  manager.applianceDetailsRepository.saveDetails(details)
}
