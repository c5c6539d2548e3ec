/*
 * Adapts a downstream temperature-unit collector so that it accepts device properties, forwarding
 * exactly one temperature unit for each properties value it receives.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector

class TemperatureUnitCollector(
    private val collector: FlowCollector<TemperatureUnit>
) : FlowCollector<DeviceProperties> {
    override suspend fun emit(value: DeviceProperties) {
        collector.emit(value.temperatureUnit)
    }
}
