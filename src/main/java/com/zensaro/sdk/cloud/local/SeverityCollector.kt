/*
 * Maps each emitted minimum severity to its integer level and passes it to the wrapped downstream
 * collector, serving as the per-collection mapper for MappedSeverityFlow.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.sdk.cloud.logging.Logging
import kotlinx.coroutines.flow.FlowCollector

class SeverityCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Logging.MinimumSeverity> {
    override suspend fun emit(value: Logging.MinimumSeverity) {
        downstream.emit(value.level)
    }
}
