/*
 * A flow that collects the source of triples and re-emits only each triple's device, dropping both
 * strings. Its wrapper collector passes every value downstream in the order it arrives.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WhatsNewTriggerMap(private val source: Flow<Triple<Device?, String?, String?>>) : Flow<Device?> {

    override suspend fun collect(collector: FlowCollector<Device?>) {
        source.collect(Collector(collector))
    }

    class Collector(
        private val downstream: FlowCollector<Device?>
    ) : FlowCollector<Triple<Device?, String?, String?>> {

        override suspend fun emit(value: Triple<Device?, String?, String?>) {
            // A null device is passed on as null, not filtered out.
            downstream.emit(value.first)
        }
    }
}
