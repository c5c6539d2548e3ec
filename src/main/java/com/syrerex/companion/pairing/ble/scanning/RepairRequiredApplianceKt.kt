package com.syrerex.companion.pairing.ble.scanning

import com.syrerex.common.pairing.ScannedAppliance

/**
 * The BLE address becomes the id and requiresRepair is always true; requestTime and
 * assemblySkuFromNux are dropped.
 */
fun RepairRequiredAppliance.toScannedAppliance(): ScannedAppliance {
    return ScannedAppliance(
        id = bleAddress,
        requiresRepair = true,
        applianceModel = model,
        info = info,
        name = name,
        rssi = rssi,
        platform = sku,
    )
}
