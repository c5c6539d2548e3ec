package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ota status pair flows maps the ota status to be a pair of both the status and the device it was from
 */
class OtaStatusPairFlow(private val source: Flow<OtaEvent>, private val device: Device) : Flow<Pair<OtaEvent, Device>> {
    /**
     * Each collect starts a new collection of the source and tags every event with this device.
     */
    override suspend fun collect(collector: FlowCollector<Pair<OtaEvent, Device>>) {
        source.collect(OtaStatusPairCollector(collector, device))
    }
}
