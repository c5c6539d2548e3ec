/*
 * Maps a string flow to a cold flow of nullable appliance pairings by routing collection through
 * the pairing collector.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.AppliancePairing
import com.syrerex.pairing.GetAppliancePairingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun Flow<String>.toAppliancePairings(action: GetAppliancePairingAction): Flow<AppliancePairing?> {
    val pairing: Flow<AppliancePairing?> = flow {
        collect(AppliancePairingCollector(this, action))
    }

    return pairing
}
