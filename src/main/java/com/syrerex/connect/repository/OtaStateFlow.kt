/*
 * Pairs each upstream OTA event with one fixed device and emits the pairs in upstream order;
 * emitOtaStates feeds it the device's non-null OTA states.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaStateFlow(
    val upstream: Flow<OtaEvent>,
    val device: Device
) : Flow<Pair<OtaEvent, Device>> {
    override suspend fun collect(collector: FlowCollector<Pair<OtaEvent, Device>>) {
        upstream.collect(object : FlowCollector<OtaEvent> {
            override suspend fun emit(value: OtaEvent) {
                collector.emit(Pair(value, device))
            }
        })
    }
}
