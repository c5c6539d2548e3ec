package com.zensaro.sdk.cloud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps each [SaberController.ConnectionStates] of the upstream flow to whether it is connected.
 */
internal class MapConnectedFlow(
    private val upstream: Flow<*>,
) : Flow<Boolean> {

    /**
     * Repeated equal values are passed on; no deduplication happens here.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MapConnectedCollector(collector))
    }
}
