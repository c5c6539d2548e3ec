/*
 * Derives a device's temperature-unit stream from its observed properties, emitting the unit on
 * every properties update. Repeated units are not filtered out.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal object TemperatureUnitFlow : (Device) -> Flow<TemperatureUnit> {
    override fun invoke(
        device: Device,
    ): Flow<TemperatureUnit> = device
        .properties
        .observe()
        .map { it.temperatureUnit }
}
