/*
 * Builds a flow of device properties that emits only when the temperature unit changes, so updates
 * with units A, A, B emit the first and third.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow

object TemperatureUnitFlowFactory : (Device) -> Flow<DeviceProperties> {
    override fun invoke(device: Device): Flow<DeviceProperties> {
        return device.properties.observe().distinctUntilChangedBy(DeviceTemperatureUnitSelector)
    }

}
