/*
 * Wraps a capability-list flow so that every collection filters each list through
 * FilterVisibleCapabilitiesCollector before it reaches the caller's collector.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.DeviceCapability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterVisibleCapabilitiesFlow(
    private val source: Flow<List<DeviceCapability>>
) : Flow<List<DeviceCapability>> {
    /**
     * Each collect call collects the source again with a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<List<DeviceCapability>>) =
        source.collect(FilterVisibleCapabilitiesCollector(collector))
}
