/*
 * Reads the temperature unit straight from device properties, exposed as a singleton usable
 * wherever a DeviceProperties-to-TemperatureUnit function is expected.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.TemperatureUnit

object GetProbedCookSessionUseCaseExecute2Temperature : (DeviceProperties) -> TemperatureUnit {

    override fun invoke(properties: DeviceProperties): TemperatureUnit {
        return properties.temperatureUnit
    }
}
