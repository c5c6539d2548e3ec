package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ota status pair collector takes values from a source and converts them into a pair of both the status and device
 */
class OtaStatusPairCollector(
    private val downstream: FlowCollector<Pair<OtaEvent, Device>>,
    private val device: Device
) : FlowCollector<OtaEvent> {
    override suspend fun emit(value: OtaEvent) {
        // Emit suspends until downstream has handled the pair, so events reach it one at a time
        // and in order.
        downstream.emit(value to device)
    }
}
