/*
 * Reports the result of deleting a pairing: the deleted pairing on success, or the attempted one
 * with a Reason on failure.
 */
package com.syrerex.sdk.cloud

import com.syrerex.AppliancePairing

interface DeletePairingCallback {
    fun onApplianceDeleted(deletedAppliance: AppliancePairing)
    fun onDeleteFailed(attemptedToDeleteAppliance: AppliancePairing, error: Error)

    data class Error(val reason: Reason) {
        enum class Reason {
            COMPANION_NOT_REGISTERED,
            NETWORK,
            NOT_PAIRED,
            SERVER,
            UNKNOWN,
        }
    }
}
