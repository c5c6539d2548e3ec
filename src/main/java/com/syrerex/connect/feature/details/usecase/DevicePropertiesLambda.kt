/*
 * Maps a device to a flow of its properties that emits only when the temperature unit differs from
 * the previous emission.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

public object DevicePropertiesLambda : (Device) -> Flow<DeviceProperties> {
    /**
     * Updates to other properties are dropped while the unit stays the same.
     */
    public override fun invoke(device: Device) : Flow<DeviceProperties> {
        // TemperatureUnitLambda hands distinctUntilChangedBy the temperature unit of each properties value.
        return device.properties.observe().distinctUntilChangedBy(TemperatureUnitLambda)
    }
}
