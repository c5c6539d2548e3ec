/*
 * Converts each capabilities update into a list of ApplianceSensor values for the downstream
 * collector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController.ApplianceCapabilities
import com.zensaro.util.toApplianceSensor
import kotlinx.coroutines.flow.FlowCollector

public class SensorInterfacesCollector(
    private val collector: FlowCollector<List<ApplianceSensor>>,
) : FlowCollector<ApplianceCapabilities?> {
    override suspend fun emit(value: ApplianceCapabilities?) {
        // Entries are mapped one by one with toApplianceSensor, keeping their order. Null
        // capabilities or a null interface list become an empty list, never null.
        val interfaces = value?.sensorInterfaces?.map { it.toApplianceSensor() } ?: listOf()
        collector.emit(interfaces)
    }
}
