/*
 * Forwards each capability list, keeping only entries whose shouldBeVisibleToUser is true; an
 * empty or fully hidden list still emits an empty list.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.DeviceCapability
import kotlinx.coroutines.flow.FlowCollector

class FilterVisibleCapabilitiesCollector(
    private val downstream: FlowCollector<List<DeviceCapability>>
) : FlowCollector<List<DeviceCapability>> {
    override suspend fun emit(value: List<DeviceCapability>) =
        downstream.emit(value.filter { it.shouldBeVisibleToUser })
}
