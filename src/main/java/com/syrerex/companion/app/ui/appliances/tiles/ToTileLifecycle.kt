package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.DeviceState

/**
 * Lifecycle state derived from an appliance's [DisplayablePairedAppliance] snapshot.
 */
fun toTileLifecycle(appliance: DisplayablePairedAppliance): ApplianceTileLifecycle =
    appliance.resolveLifecycle()

// Appliances with capabilities are only active while connected and reporting ACTIVE; all
// others are resolved from connectivity first, then from the device state.
private fun DisplayablePairedAppliance.resolveLifecycle(): ApplianceTileLifecycle {
    return when {
        // The capability check wins over connectivity, so these appliances never resolve to
        // INACTIVE or SHUTTING_DOWN, even while connected.
        hasApplianceCapabilities() -> {
            if (
                overallConnectivity == ApplianceConnectivity.CONNECTED &&
                deviceState == DeviceState.ACTIVE
            ) {
                ApplianceTileLifecycle.ACTIVE
            } else {
                ApplianceTileLifecycle.OFFLINE
            }
        }
        else -> when (overallConnectivity) {
            // A connection still in progress is shown as offline, not active.
            ApplianceConnectivity.OFFLINE, ApplianceConnectivity.CONNECTING ->
                ApplianceTileLifecycle.OFFLINE

            ApplianceConnectivity.CONNECTED -> when (deviceState) {
                DeviceState.SHUTTING_DOWN -> ApplianceTileLifecycle.SHUTTING_DOWN
                DeviceState.ACTIVE -> ApplianceTileLifecycle.ACTIVE
                DeviceState.IDLE -> ApplianceTileLifecycle.INACTIVE
                // UNKNOWN is treated like OFF. This when is an exhaustive expression, so a new
                // DeviceState must be mapped here.
                DeviceState.UNKNOWN, DeviceState.OFF -> ApplianceTileLifecycle.OFFLINE
            }
        }
    }
}
