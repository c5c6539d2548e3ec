/*
 * Tells every registered callback that no pairing is pending, without sending anything to the
 * appliance.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.model.PendingPairing

internal fun LocalApplianceController.cancelPendingPairing() {
    callbacks.forEach { it.onPairingPending(PendingPairing.None) }
}
