/*
 * Presents a capabilities flow as a flow of sensor lists. Each collect call collects source
 * through SensorInterfacesCollector, emitting one list per update.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceSensor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SensorInterfacesFlow(private val source: Flow<ApplianceController.ApplianceCapabilities?>): Flow<List<ApplianceSensor?>> {
    override suspend fun collect(collector: FlowCollector<List<ApplianceSensor?>>) = source.collect(SensorInterfacesCollector(collector))
}
