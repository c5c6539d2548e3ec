package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for is device charging
 */
class ChargingFlow(
    private val source: Flow<ApplianceStatusDetails?>
) : Flow<Boolean?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<Boolean?>

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each collect call creates its own collector, so concurrent collections share no state.
        source.collect(ChargingCollector(collector))
    }
}
