/*
 * Removes a BLE address's pairing through JuneCloud's appliance manager.
 */
package com.zensaro.companion.pairing.ble

import com.zensaro.sdk.cloud.JuneCloud

internal class RemoveExistingPairingUseCase {
    suspend fun removePairing(bleAddress: String) {
        JuneCloud.applianceManager.removePairing(bleAddress)
    }
}
