/*
 * Maps a device to a flow of its cavity temperature and drops consecutive equal values, so
 * collectors react only to real changes.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

/**
 * As a singleton function object, it can be passed anywhere a (Device) -> Flow<CavityTemperature?>
 * function is expected.
 */
public object CavityTemperatureLambda : (Device) -> Flow<CavityTemperature?> {
    public override fun invoke(device: Device) : Flow<CavityTemperature?> {
        // Devices without cavity temperatures yield a single null value
        return if (device is CavityTemperatureDevice) (device.cavityTemperatures.observe().distinctUntilChanged()) else (flowOf(null))
    }
}
