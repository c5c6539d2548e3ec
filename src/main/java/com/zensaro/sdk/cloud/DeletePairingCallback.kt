package com.zensaro.sdk.cloud

import com.zensaro.AppliancePairing

/**
 * Both outcomes pass back the pairing they concern, so one callback can serve several deletions.
 */
interface DeletePairingCallback {

    /*
     * Called when the pairing has been successfully deleted.
     */
    fun onDeleted(appliancePairing: AppliancePairing)

    /*
     * Tells your app any errors that happen when attempting to delete a pairing.
     */
    fun onError(
        appliancePairing: AppliancePairing,
        error: Error,
    )

    data class Error(
        val reason: Reason,
    ) {
        enum class Reason {
            COMPANION_NOT_REGISTERED,
            NETWORK,
            NOT_PAIRED,
            SERVER,
            UNKNOWN,
        }
    }
}
