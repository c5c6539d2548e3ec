package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the appliance's combined connection states to whether it is connected.
 */
internal class SpecialStateMap<T>(
    private val source: Flow<T>
) : Flow<Boolean> {

    /**
     * T is unchecked; the source must emit SmartAppliance.ConnectionStates or collection throws.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            SpecialStateMapCollector(collector)
        )
    }
}
