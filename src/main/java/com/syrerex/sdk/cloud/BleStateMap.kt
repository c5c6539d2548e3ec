/*
 * Adapts a source flow into a ConnectionState flow by collecting it through BleStateMapCollector,
 * which converts each value before passing it downstream.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps BLE connection states to the inner states.
 */
internal class BleStateMap<T>(
    private val source: Flow<T>
) : Flow<ConnectionState> {

    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        source.collect(
            BleStateMapCollector(collector)
        )
    }
}
