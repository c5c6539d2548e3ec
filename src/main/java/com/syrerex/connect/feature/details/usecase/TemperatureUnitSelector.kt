/*
 * Picks the temperature unit for a device by reading the unit already stored in its properties.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.TemperatureUnit

/**
 * As a function type, this object can be passed wherever a (DeviceProperties) -> TemperatureUnit
 * is expected.
 */
object TemperatureUnitSelector : (DeviceProperties) -> TemperatureUnit {
    override fun invoke(properties: DeviceProperties): TemperatureUnit = properties.temperatureUnit
}
