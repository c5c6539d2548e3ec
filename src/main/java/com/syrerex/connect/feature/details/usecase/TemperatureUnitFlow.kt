package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

/**
 * Returns whole DeviceProperties values, not the unit; the selector only goes to the helper.
 */
object TemperatureUnitFlow : (Device) -> Flow<DeviceProperties> {
    override fun invoke(device: Device): Flow<DeviceProperties> =
        a.b0(device.properties.observe(), TemperatureUnitSelector)
}
