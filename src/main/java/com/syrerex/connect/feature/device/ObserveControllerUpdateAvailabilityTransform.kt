/*
 * Connects the version flow to a caller's collector. Each invoke collects upstream through the
 * availability collector and suspends until upstream completes or the caller is cancelled.
 */
package com.syrerex.connect.feature.device

import app.shared.domain.events.device.DeviceEvents
import com.syrerex.connect.models.device.ControllerVersions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveControllerUpdateAvailabilityTransform(
    private val upstream: Flow<ControllerVersions>,
    private val impl: FirmwareBlasterImpl
) {

    suspend operator fun invoke(
        collector: FlowCollector<DeviceEvents.SoftwareUpdateAvailability>
    ) = upstream.collect(ObserveControllerUpdateAvailabilityCollector(impl, collector))
}
