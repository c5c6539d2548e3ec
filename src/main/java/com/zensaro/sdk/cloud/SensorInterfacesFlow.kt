/*
 * Exposes the sensor interfaces of a capabilities flow as a flow of sensor lists. Each collection
 * is wrapped in a new SensorInterfacesCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController.ApplianceCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SensorInterfacesFlow(
    private val upstream: Flow<ApplianceCapabilities?>,
) : Flow<List<ApplianceSensor>> {
    override suspend fun collect(collector: FlowCollector<List<ApplianceSensor>>) {
        upstream.collect(SensorInterfacesCollector(collector))
    }
}
