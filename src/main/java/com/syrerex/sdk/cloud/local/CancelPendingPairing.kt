package com.syrerex.sdk.cloud.local

import com.syrerex.model.PendingPairing

/**
 * Clears the pending pairing for all callbacks without sending anything to the appliance.
 */
internal suspend fun cancelPendingPairing(controller: LocalApplianceController) {
    // Every registered callback receives None, so each one drops its pending pairing.
    controller.callbacks.forEach { it.onPairingRequested(PendingPairing.None) }
}
