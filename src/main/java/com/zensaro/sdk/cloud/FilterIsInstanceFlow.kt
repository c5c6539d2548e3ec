package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that emits only the [IncomingSessionStatusMessage] values of the upstream flow.
 */
internal class FilterIsInstanceFlow(
    private val upstream: Flow<*>,
) : Flow<IncomingSessionStatusMessage> {

    /**
     * Each call collects upstream anew with its own filtering collector, so separate collectors
     * never share state.
     */
    override suspend fun collect(collector: FlowCollector<IncomingSessionStatusMessage>) {
        upstream.collect(FilterIsInstanceCollector(collector))
    }
}
