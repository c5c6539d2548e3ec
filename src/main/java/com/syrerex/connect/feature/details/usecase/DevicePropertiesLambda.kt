package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

public object DevicePropertiesLambda : (Device) -> Flow<DeviceProperties> {
    public override fun invoke(it: Device) : Flow<DeviceProperties> {
        // TemperatureUnitLambda hands a.b0 the temperature unit of each properties value.
        return a.b0(it.properties.observe(), TemperatureUnitLambda)
    }
}
