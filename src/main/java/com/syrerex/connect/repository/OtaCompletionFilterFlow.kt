/*
 * Forwards downstream only the (event, device) pairs whose event is OtaEvent.Completed and drops
 * every other OTA event.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaCompletionFilterFlow(
    val upstream: Flow<Pair<OtaEvent, Device>>
): Flow<Pair<OtaEvent, Device>> {
    override suspend fun collect(collector: FlowCollector<Pair<OtaEvent, Device>>) {
        upstream.collect(object : FlowCollector<Pair<OtaEvent, Device>> {
            override suspend fun emit(value: Pair<OtaEvent, Device>) {
                // Only the event's type is checked; the device is forwarded unchanged, and nothing
                // is buffered.
                if(value.first is OtaEvent.Completed) {
                    collector.emit(value)
                }
            }
        })
    }
}
