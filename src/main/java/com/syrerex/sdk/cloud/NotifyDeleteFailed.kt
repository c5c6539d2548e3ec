/*
 * Reports a failed pairing deletion to the callback. The controller's reason is mapped through the
 * manager into the callback's error.
 */
package com.syrerex.sdk.cloud

internal fun notifyDeleteFailed(
    callback: DeletePairingCallback,
    pairing: AppliancePairingInternal,
    manager: ApplianceManager,
    reason: PairingController.DeletePairingErrorReason,
) = with(callback) {
    onDeleteFailed(
        pairing.toAppliancePairing(),
        DeletePairingCallback.Error(manager.toDeletePairingReason(reason)),
    )
}
