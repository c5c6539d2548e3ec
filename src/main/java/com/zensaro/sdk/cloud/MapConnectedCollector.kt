package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] for [MapConnectedFlow]: emits true only while the overall state is connected.
 */
internal class MapConnectedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any upstream value that is not ConnectionStates, including null, throws here. PENDING
        // and DISCONNECTED both become false.
        collector.emit((value as SaberController.ConnectionStates).overallState == ApplianceController.ConnectionState.CONNECTED)
    }
}
