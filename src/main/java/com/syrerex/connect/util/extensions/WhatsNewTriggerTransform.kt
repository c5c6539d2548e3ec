/*
 * Collects the source and rebuilds each triple from its device alone: the device, its controller
 * version as a string and its josl version as a string.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WhatsNewTriggerTransform(private val source: Flow<Triple<Device?, String?, String?>>) {

    suspend fun transform(collector: FlowCollector<Triple<Device?, String?, String?>>) {
        source.collect(object : FlowCollector<Triple<Device?, String?, String?>> {
            override suspend fun emit(value: Triple<Device?, String?, String?>) {
                val device = value.first
                // The incoming strings are discarded. A null device, or a null version, gives null
                // in that slot, so a null device yields Triple(null, null, null).
                collector.emit(Triple(device, device?.controllerVersion?.toString(), device?.joslVersion?.toString()))
            }
        })
    }
}
