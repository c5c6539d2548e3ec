/*
 * Exposes a device's properties as a flow that passes on a new value only when the temperature
 * unit changes.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow

object TemperatureUnitFlow : (Device) -> Flow<DeviceProperties> {
    /**
     * Emits whole DeviceProperties, but changes to other properties while the unit stays the same
     * are suppressed.
     */
    override fun invoke(device: Device): Flow<DeviceProperties> =
        device.properties.observe().distinctUntilChangedBy(TemperatureUnitSelector)
}
