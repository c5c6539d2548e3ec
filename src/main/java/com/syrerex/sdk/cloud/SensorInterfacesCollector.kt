/*
 * Converts each capabilities update into a list of sensors by mapping every sensor interface with
 * toApplianceSensor.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceSensor
import com.syrerex.util.toApplianceSensor
import kotlinx.coroutines.flow.FlowCollector

class SensorInterfacesCollector(private val collector: FlowCollector<List<ApplianceSensor?>>) :
    FlowCollector<ApplianceController.ApplianceCapabilities?> {
    override suspend fun emit(value: ApplianceController.ApplianceCapabilities?) {
        // A null update or null sensorInterfaces yields an empty list instead of null. So the
        // output is never null, though its entries may be.
        val mappedStatus = value?.sensorInterfaces?.map { it.toApplianceSensor() } ?: emptyList()
        collector.emit(mappedStatus)
    }
}
