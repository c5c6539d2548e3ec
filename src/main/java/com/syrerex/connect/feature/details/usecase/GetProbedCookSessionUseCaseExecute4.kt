package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a
import q.a.l2.p_2

object GetProbedCookSessionUseCaseExecute4 : (Device) -> Flow<CavityTemperature?> {

    // Devices without cavity temperatures get a flow holding null.
    override fun invoke(device: Device): Flow<CavityTemperature?> {
        // The session mapper passes this null through unchanged as a missing cavity temperature.
        return if (device is CavityTemperatureDevice) a.Z(device.cavityTemperatures.observe()) else p_2(null)
    }
}
