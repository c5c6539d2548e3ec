/*
 * Reads the temperature unit from device properties. TemperatureUnitFlowFactory uses it as the key
 * for deciding whether properties changed.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.TemperatureUnit

object DeviceTemperatureUnitSelector : (DeviceProperties) -> TemperatureUnit {
    override fun invoke(properties: DeviceProperties): TemperatureUnit {
        return properties.temperatureUnit
    }

}
