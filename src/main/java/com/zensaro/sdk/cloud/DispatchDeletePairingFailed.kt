/*
 * Reports a failed pairing deletion to the callback, with the controller's reason translated by
 * the appliance manager.
 */
package com.zensaro.sdk.cloud

internal suspend fun dispatchDeletePairingFailed(
  callback: DeletePairingCallback,
  internal: AppliancePairingInternal,
  manager: ApplianceManager,
  reason: PairingController.DeletePairingErrorReason
) {
  callback.onError(internal.appliancePairing, DeletePairingCallback.Error(manager.toCallbackReason(reason)))
}
