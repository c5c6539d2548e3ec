package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a
import q.a.l2.p_2

public object CavityTemperatureLambda : (Device) -> Flow<CavityTemperature?> {
    /**
     * Nullable so devices that are not a CavityTemperatureDevice still fill the cavity temperature
     * part of the tuple.
     */
    public override fun invoke(it: Device) : Flow<CavityTemperature?> {
        // Devices without cavity temperatures yield a single null value
        return if (it is CavityTemperatureDevice) (a.Z(it.cavityTemperatures.observe())) else (p_2(null))
    }
}
