/*
 * Wraps an upstream flow of OTA event and device pairs so that each collection forwards only pairs
 * whose event is non-null.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device

import com.syrerex.connect.models.device.OtaEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveOtaStatusFilter1(
    private val upstream: Flow<Pair<OtaEvent?, Device>>
) : Flow<Pair<OtaEvent?, Device>> {
    override suspend fun collect(collector: FlowCollector<Pair<OtaEvent?, Device>>) {
        upstream.collect(ObserveOtaStatusFilter1Collector(collector))
    }
}
