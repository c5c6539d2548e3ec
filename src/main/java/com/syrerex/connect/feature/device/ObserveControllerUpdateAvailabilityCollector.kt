/*
 * Converts each controller-version value into an update-availability event and emits it to the
 * downstream collector before returning. The required flag comes from the firmware implementation,
 * and every event is tagged with the StateBlock update source.
 */
package com.syrerex.connect.feature.device

import app.shared.domain.events.device.DeviceEvents
import com.syrerex.connect.models.device.ControllerVersions
import app.shared.domain.firmware.update.UpdateSource
import kotlinx.coroutines.flow.FlowCollector

class ObserveControllerUpdateAvailabilityCollector(
    private val impl: FirmwareBlasterImpl,
    private val downstream: FlowCollector<DeviceEvents.SoftwareUpdateAvailability>
) : FlowCollector<ControllerVersions> {
    override suspend fun emit(value: ControllerVersions) {
        val (currentVersion, availableVersion, device) = value
        val deviceType = device.deviceType
        // Only currentVersion is passed in, so availableVersion plays no part in deciding whether
        // an update is required.
        val required = impl.isUpdateRequired(currentVersion)
        DeviceEvents.SoftwareUpdateAvailability(
            required = required,
            currentVersion = currentVersion,
            availableVersion = availableVersion,
            deviceType = deviceType,
            updateSource = UpdateSource.StateBlock
        ).also {
            downstream.emit(it)
        }
    }
}
