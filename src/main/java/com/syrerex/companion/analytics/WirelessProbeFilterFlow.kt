/*
 * Wraps a source flow so each collection passes through WirelessProbeFilterCollector, which
 * forwards only payloads meeting its field check.
 */
package com.syrerex.companion.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class WirelessProbeFilterFlow<T>(
    private val source: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(WirelessProbeFilterCollector(collector))
    }
}
