/*
 * Adapts an untyped upstream collection to a typed downstream collector, suspending on each
 * forwarded value until the wrapped collector has handled it.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] for [FilterIsInstanceFlow] that passes on only [IncomingSessionStatusMessage] values.
 */
internal class FilterIsInstanceCollector(
    private val collector: FlowCollector<IncomingSessionStatusMessage>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null and non-matching values return at once without reaching the wrapped collector or
        // raising an error.
        if (value is IncomingSessionStatusMessage) collector.emit(value)
    }
}
