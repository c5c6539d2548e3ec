package com.zensaro.sdk.cloud

import com.zensaro.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that drops the slots of each upstream [SessionSnapshots] which the appliance does not support.
 */
internal class CapabilityFilterFlow(
    private val upstream: Flow<*>,
    private val controller: SaberController,
) : Flow<SessionSnapshots> {

    /**
     * The controller's capabilities are read for each emitted value, so a capability change
     * affects the snapshots that follow.
     */
    override suspend fun collect(collector: FlowCollector<SessionSnapshots>) {
        upstream.collect(CapabilityFilterCollector(collector, controller))
    }
}
