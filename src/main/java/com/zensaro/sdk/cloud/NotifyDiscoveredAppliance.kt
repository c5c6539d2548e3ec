/*
 * Notifies every registered callback of the appliance; the SKU is null without capabilities.
 */
package com.zensaro.sdk.cloud

internal fun SaberController.notifyDiscoveredAppliance() {
    callbacks.forEach { callback ->
        callback.onApplianceDiscovered(pairing.createDiscoveredAppliance(capabilities?.sku))
    }
}
