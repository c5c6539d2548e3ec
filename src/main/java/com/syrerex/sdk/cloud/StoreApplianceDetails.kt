/*
 * Saves appliance details through the repository held by the given manager.
 */
package com.syrerex.sdk.cloud

import com.syrerex.model.ApplianceDetails

internal suspend fun storeApplianceDetails(
    manager: ApplianceManager,
    details: ApplianceDetails,
) = with(manager) { applianceDetailsRepository.save(details) }
