package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

object GetProbedCookSessionUseCaseExecute2 : (Device) -> Flow<DeviceProperties> {

    override fun invoke(device: Device): Flow<DeviceProperties> {
        // The properties are passed with a selector that reads the temperature unit from each
        // value.
        return a.b0(device.properties.observe(), GetProbedCookSessionUseCaseExecute2Temperature)
    }
}
