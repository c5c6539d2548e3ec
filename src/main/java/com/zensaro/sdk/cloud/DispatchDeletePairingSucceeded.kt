/*
 * Turns the internal pairing into its public form and passes it to the callback's deletion
 * handler.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.DeletePairingCallback

internal suspend fun dispatchDeletePairingSucceeded(
  callback: DeletePairingCallback,
  internal: AppliancePairingInternal
) {
  callback.onApplianceDeleted(internal.toAppliancePairing())
}
