/*
 * Passes every Boolean it receives straight to the wrapped collector, unchanged and in the same
 * order.
 */
package com.zensaro.companion.app.ui.appliances

import kotlinx.coroutines.flow.FlowCollector

internal class TemperatureRangeEmitter(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(value)
    }
}
