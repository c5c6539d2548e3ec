/*
 * Maps a flow of device properties to their temperature units. Each collect call wraps the
 * downstream collector in TemperatureUnitCollector and collects the source once more.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureUnitFlow(
    private val source: Flow<DeviceProperties>
) : Flow<TemperatureUnit> {
    override suspend fun collect(collector: FlowCollector<TemperatureUnit>) {
        source.collect(TemperatureUnitCollector(collector))
    }
}
