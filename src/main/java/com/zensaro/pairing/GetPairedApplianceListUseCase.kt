package com.zensaro.pairing

import com.zensaro.AppliancePairing
import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.flow.Flow

/**
 * Provides access to [pairedApplianceList]
 */
class GetPairedApplianceListUseCase {
    /**
     * List of all currently paired appliances, from ApplianceRepositories.
     */
    val pairedApplianceList: Flow<Set<AppliancePairing>>
        get() {
            // Read again on each access; this class keeps no reference of its own.
            return  ApplianceRepositories.pairings
        }

    companion object
}
