package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the device with the given id from each list, or null if the list has none.
class DeviceByIdFlow(private val source: Flow<List<Device>>, private val deviceId: String) : Flow<Device?> {
    override suspend fun collect(collector: FlowCollector<Device?>): Unit =
        source.collect(object : FlowCollector<List<Device>> {
            override suspend fun emit(value: List<Device>) {
                // With duplicate ids the first in list order wins; each list yields one emission,
                // even when it repeats the previous one.
                collector.emit(value.firstOrNull { it.deviceId == deviceId })
            }
        })
}
