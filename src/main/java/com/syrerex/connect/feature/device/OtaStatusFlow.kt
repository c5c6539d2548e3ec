/*
 * Builds the OTA pipeline: one function pairs each observed OTA event with its device, the other
 * passes those pairs through an OtaEventTransformer.
 */
package com.syrerex.connect.feature.device

import app.common.domain.device.events.DeviceEvents
import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Pair<OtaEvent, Device>>.emitOtaStatus(device: Device) {
    return OtaStatusPairFlow(device.otaState.observe(), device).collect(this)
}

suspend fun FirmwareBlasterImpl.transformOtaStatus(
    source: Flow<Pair<OtaEvent, Device>>,
    collector: FlowCollector<DeviceEvents>
) {
    // The transformer reads and writes this blaster's lastStatePair.
    source.collect(OtaEventTransformer(this, collector))
}
