/*
 * Drops pairs with a null OTA event and forwards the rest as they are, while the type keeps
 * OtaEvent nullable.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device

import com.syrerex.connect.models.device.OtaEvent

import kotlinx.coroutines.flow.FlowCollector

class ObserveOtaStatusFilter1Collector(
    private val downstream: FlowCollector<Pair<OtaEvent?, Device>>
) : FlowCollector<Pair<OtaEvent?, Device>> {
    override suspend fun emit(value: Pair<OtaEvent?, Device>) {
        // For example, (null, device) is dropped, while (event, device) passes through unchanged.
        if (value.first == null) return
        downstream.emit(value)
    }

}
