/*
 * Provides a device's cavity temperature readings and skips repeats of the same value in a row.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

object GetProbedCookSessionUseCaseExecute4 : (Device) -> Flow<CavityTemperature?> {

    // Devices without cavity temperatures get a flow holding null.
    override fun invoke(device: Device): Flow<CavityTemperature?> {
        // flowOf(null) emits a single null and then completes, so consumers still get a value for
        // device types that have no cavity temperatures.
        return if (device is CavityTemperatureDevice) device.cavityTemperatures.observe().distinctUntilChanged() else flowOf(null)
    }
}
