package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

/**
 * Emits device properties rather than the unit itself; the selector reads the unit from them.
 */
object TemperatureUnitFlowFactory : (Device) -> Flow<DeviceProperties> {
    override fun invoke(device: Device): Flow<DeviceProperties> {
        return a.b0(device.properties.observe(), DeviceTemperatureUnitSelector)
    }

}
