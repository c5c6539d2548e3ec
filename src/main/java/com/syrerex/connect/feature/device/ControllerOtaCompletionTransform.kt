/*
 * Drives controller OTA completion detection: it collects the combined source and feeds each tuple
 * to a collector that may emit OtaCompletedUpdate values downstream, sharing the blaster with it.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.Quadruple
import com.syrerex.connect.models.device.Device
import core.app.shared.feature.device.events.OtaCompletedUpdate
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.OtaEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ControllerOtaCompletionTransform(private val source: Flow<Quadruple<ConnectionState, String, OtaEvent, Device>>, val blaster: FirmwareBlasterImpl) {
    suspend fun transform(collector: FlowCollector<OtaCompletedUpdate>) {
        // Suspends while the source and any nested property collection keep running.
        source.collect(ControllerOtaCompletionFlowCollector(this, collector))
    }
}
