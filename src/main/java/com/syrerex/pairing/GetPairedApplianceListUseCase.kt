/*
 * Returns the pairings flow of the shared repository registry as it is, read from the singleton on
 * each call.
 */
package com.syrerex.pairing

import com.syrerex.ApplianceRepositories
import com.syrerex.AppliancePairing
import kotlinx.coroutines.flow.Flow

class GetPairedApplianceListUseCase {
    fun pairedAppliances(): Flow<Set<AppliancePairing>> {
        return ApplianceRepositories.instance.pairings
    }

    companion object ;
}
