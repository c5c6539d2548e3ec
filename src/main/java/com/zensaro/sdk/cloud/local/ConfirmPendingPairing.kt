/*
 * Sends the confirmation message first and only then tells every callback that no pairing is
 * pending, so a failing send leaves callbacks unnotified.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.model.PendingPairing

internal suspend fun LocalApplianceController.confirmPendingPairing(message: OutgoingPairingConfirmationMessage) {
    messaging.send(message.toMessage())
    callbacks.forEach { it.onPairingPending(PendingPairing.None) }
}
