package com.syrerex.connect.data.junesdk

import app.base.core.model.device.PairingState
import com.syrerex.DiscoveredAppliance
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DeviceType

/**
 * An appliance heard nearby that can be paired: [id] is its Bluetooth address, [discoveredDevice]
 * what the SDK reported for it; [state] where its pairing stands (null until pairing starts).
 */
data class DiscoveredDevice(
    val id: String,
    val appearance: DeviceAppearance,
    val type: DeviceType,
    val discoveredDevice: DiscoveredAppliance,
) {
    var state: PairingState? = null
        private set

    fun updateState(state: PairingState) {
        this.state = state
    }
}
