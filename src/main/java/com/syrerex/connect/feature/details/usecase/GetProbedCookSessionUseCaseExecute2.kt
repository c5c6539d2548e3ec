/*
 * Gives a device's observed properties but skips any emission whose temperature unit matches the
 * previous one, so other property changes alone do not re-emit.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow

object GetProbedCookSessionUseCaseExecute2 : (Device) -> Flow<DeviceProperties> {

    override fun invoke(device: Device): Flow<DeviceProperties> {
        return device.properties.observe().distinctUntilChangedBy(GetProbedCookSessionUseCaseExecute2Temperature)
    }
}
