/*
 * Emits a device's properties only when the temperature unit differs from the last emitted one, so
 * changes to other properties are dropped.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy

object TemperatureUnitFlowSelector : (Device) -> Flow<DeviceProperties> {
    override fun invoke(device: Device): Flow<DeviceProperties> {
        // For example, units C, C, F emit only the first and third values.
        return device.properties.observe()
            .distinctUntilChangedBy(TemperatureUnitMapper)
    }
}
