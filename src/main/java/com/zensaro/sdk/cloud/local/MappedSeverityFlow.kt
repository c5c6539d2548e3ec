/*
 * Turns a flow of minimum severities into a flow of their integer levels by wrapping each
 * downstream collector in a SeverityCollector.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.sdk.cloud.logging.Logging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedSeverityFlow(
    private val source: Flow<Logging.MinimumSeverity>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call collects source again, using a new wrapper around that call's
        // collector.
        source.collect(SeverityCollector(collector))
    }
}
