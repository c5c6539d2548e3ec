/*
 * Narrows a stream of nullable devices to ControllerVersionDevice instances, dropping nulls and
 * other device types silently while the stream keeps running.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.connect.models.device.ControllerVersionDevice

class ControllerVersionDeviceFilterFlow(private val source: Flow<Device?>) : Flow<Device> {
    suspend override fun collect(collector: FlowCollector<Device>): Unit =
        source.collect(object : FlowCollector<Device?> {
            suspend override fun emit(value: Device?) {
                // The is check also rejects null, so a null upstream value produces no emission.
                if (value is ControllerVersionDevice) {
                    collector.emit(value)
                }
            }
        })

}
