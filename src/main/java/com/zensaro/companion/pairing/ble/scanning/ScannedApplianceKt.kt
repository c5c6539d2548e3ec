/*
 * Converts a RepairRequiredAppliance into a ScannedAppliance by copying address, model, name,
 * signal strength, sku and info unchanged.
 */
package com.zensaro.companion.pairing.ble.scanning

import com.syrerex.companion.pairing.ble.scanning.RepairRequiredAppliance

fun RepairRequiredAppliance.toScannedAppliance(): ScannedAppliance {
    return ScannedAppliance(
        bleAddress = bleAddress,
        model = model,
        name = name,
        rssi = rssi,
        sku = sku,
        info = info,
    )
}
