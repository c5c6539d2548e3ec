/*
 * Asks the shared cloud appliance manager to remove any existing pairing for a BLE address.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.sdk.cloud.JuneCloud

class RemoveExistingPairingUseCase {
    suspend fun remove(bleAddress: String) {
        JuneCloud.applianceManager.removeExistingPairing(bleAddress)
    }
}
