package com.syrerex.connect.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits all paired devices from one flow, as a set, to the collector.
 */
internal class PairedDevicesCollector<T>(
    private val collector: FlowCollector<Set<T>>
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        // Duplicates collapse into one element; the set keeps first-occurrence order from the
        // list.
        collector.emit(value.toSet())
    }
}
