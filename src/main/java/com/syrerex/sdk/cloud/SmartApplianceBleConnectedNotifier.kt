/*
 * Tells every registered callback that the appliance was discovered, building the discovered value
 * from its pairing and from the capabilities' SKU when capabilities exist.
 */
package com.syrerex.sdk.cloud

internal class SmartApplianceBleConnectedNotifier(
    private val appliance: SmartAppliance
) {

    suspend fun notifyCallbacks() {
        appliance.callbacks.forEach { callback ->
            callback.onApplianceDiscovered(
                appliance.pairing.toDiscoveredAppliance(appliance.capabilities?.sku)
            )
        }
    }
}
