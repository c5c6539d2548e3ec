package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController

/**
 * Update [SaberController.capabilities] and
 * notify all callbacks
 *
 * @param capabilities the new appliance capabilities
 */
internal fun SaberController.applyCapabilities(
    capabilities: ApplianceController.ApplianceCapabilities
) {
    // Assigned before notifying, so callbacks that read capabilities see the new value.
    this.capabilities = capabilities
    callbacks.forEach { callback -> callback.onCapabilities(this, capabilities) }
}
