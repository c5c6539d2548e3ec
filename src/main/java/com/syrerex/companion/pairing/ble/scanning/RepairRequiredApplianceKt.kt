package com.syrerex.companion.pairing.ble.scanning

import com.syrerex.common.pairing.ScannedAppliance

/**
 * The BLE address is kept and isConnectable is always true; requestTime and
 * assemblySkuFromNux are dropped.
 */
fun RepairRequiredAppliance.toScannedAppliance(): ScannedAppliance {
    return ScannedAppliance(
        bleAddress = bleAddress,
        isConnectable = true,
        model = model,
        info = info,
        name = name,
        rssi = rssi,
        sku = sku,
    )
}
