package com.zensaro.pairing

import com.zensaro.AppliancePairing
import com.zensaro.ApplianceRepositories

/**
 * Looks up the pairing of an appliance.
 */
class GetAppliancePairingAction {
    /**
     * Gets the pairing of the appliance with the given id from ApplianceRepositories
     *
     * @param applianceId id of the appliance to look up
     * @return instance of pairing
     */
     fun getAppliancePairing(applianceId: String): AppliancePairing {
        // Returns whatever findPairing yields; this method adds no check of the id.
        return ApplianceRepositories.findPairing(applianceId)
    }
}
