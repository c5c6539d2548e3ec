/*
 * Tells the deletion callback that the pairing was removed.
 */
package com.zensaro.sdk.cloud

internal suspend fun dispatchDeletePairingSucceeded(
  callback: DeletePairingCallback,
  internal: AppliancePairingInternal
) {
  callback.onDeleted(internal.appliancePairing)
}
