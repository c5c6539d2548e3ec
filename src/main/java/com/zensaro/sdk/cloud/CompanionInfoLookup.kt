package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.BtlePairingController

/**
 * Lambda function that wraps the getCompanionInfo() method on the registration manager
 */
private class CompanionInfoLookup(
    private val registrationManager: RegistrationManager
) : (BtlePairingController.PairingRequest.CompanionType) -> CompanionInfo {

    /**
     * Look up the companion info for the given companion type
     *
     * @param companionType The companion type to look up
     *
     * @return The companion info for this companion type
     */
    override fun invoke(companionType: BtlePairingController.PairingRequest.CompanionType): CompanionInfo {
        // Every lookup goes straight through to the registration manager. This class keeps no
        // cache, so two calls for the same companion type make two separate requests to that
        // manager.
        return companionType.getCompanionInfo()
    }

    /**
     * Get the companion info for this companion type
     *
     * @receiver The companion type to look up
     *
     * @return The companion info from the registration manager
     */
    private fun BtlePairingController.PairingRequest.CompanionType.getCompanionInfo(): CompanionInfo {

        // Fetch the companion info for this companion type
        return registrationManager.getCompanionInfo(this)
    }
}
