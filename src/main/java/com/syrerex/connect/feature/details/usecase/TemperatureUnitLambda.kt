/*
 * Pulls the temperature unit out of device properties, serving as the key DevicePropertiesLambda
 * compares between emissions.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.TemperatureUnit

public object TemperatureUnitLambda : (DeviceProperties) -> TemperatureUnit {
    public override fun invoke(properties: DeviceProperties) : TemperatureUnit {
        return properties.temperatureUnit
    }
}
