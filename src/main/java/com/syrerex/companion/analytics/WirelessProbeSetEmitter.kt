/*
 * Emits a payload array to a collector as one Set.
 */
package com.syrerex.companion.analytics

import com.syrerex.analytics.GenericAppliancePayload
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emite los payloads combinados como Set.
 */
class WirelessProbeSetEmitter {
    suspend fun emitPayloads(collector: FlowCollector<Set<GenericAppliancePayload>>, values: Array<GenericAppliancePayload>) {
        // Equal payloads collapse into one element, so the Set can be smaller than the array.
        collector.emit(values.toSet())
    }
}
