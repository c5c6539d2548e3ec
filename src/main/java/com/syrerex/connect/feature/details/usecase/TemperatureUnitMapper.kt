/*
 * Supplies a device's temperature unit as a plain function, returning the value held in its
 * properties unchanged.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.device.DeviceProperties

/**
 * Passable wherever a properties-to-unit function is expected.
 */
object TemperatureUnitMapper : (DeviceProperties) -> TemperatureUnit {
    override fun invoke(properties: DeviceProperties): TemperatureUnit {
        return properties.temperatureUnit
    }
}
