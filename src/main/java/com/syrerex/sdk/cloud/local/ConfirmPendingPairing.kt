package com.syrerex.sdk.cloud.local

import com.syrerex.model.PendingPairing

/**
 * Sends [message] to the appliance, then clears the pending pairing for all callbacks.
 */
internal suspend fun confirmPendingPairing(
    controller: LocalApplianceController,
    message: OutgoingPairingConfirmationMessage,
) {
    // The message is sent first; if send throws, callbacks still hold the pending pairing.
    controller.hmiMessaging.send(message.toMessage())
    controller.callbacks.forEach { it.onPairingRequested(PendingPairing.None) }
}
