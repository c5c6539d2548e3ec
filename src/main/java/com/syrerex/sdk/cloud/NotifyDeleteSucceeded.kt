/*
 * Reports a deleted pairing to the callback in its public form.
 */
package com.syrerex.sdk.cloud

internal fun notifyDeleteSucceeded(
    callback: DeletePairingCallback,
    pairing: AppliancePairingInternal,
) = with(callback) {
    onApplianceDeleted(pairing.toAppliancePairing())
}
