/*
 * Stores the given capabilities on the appliance and forwards them to each of its callbacks.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController

internal suspend fun applyApplianceCapabilities(
  appliance: SmartAppliance,
  capabilities: ApplianceController.ApplianceCapabilities
) {
  // The state is set first, so callbacks that read it already see the new capabilities.
  appliance.capabilitiesState.value = capabilities
  appliance.callbacks.forEach { callback ->
    callback.onCapabilities(appliance, capabilities)
  }
}
