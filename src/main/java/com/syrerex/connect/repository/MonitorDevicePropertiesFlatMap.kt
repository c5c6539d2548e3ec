/*
 * Emits, into the receiving collector, triples of a possibly null device, its properties and its
 * current software version.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

public suspend inline fun FlowCollector<Triple<Device?, DeviceProperties?, FirmwareVersion?>>.monitorDevicePropertiesFlatMap(
    device: Device?
) {
    when (device) {
        // A null device gives one all-null triple and returns, so downstream can tell no device is
        // present.
        null -> {
            emit(Triple(null, null, null))
        }

        else -> {
            // combine waits for one value from each source, then emits a fresh triple whenever
            // either emits. Properties are filtered on the same three fields as the properties
            // selector.
            combine(
                device.properties
                    .observe()
                    .distinctUntilChanged { old, new ->
                        old.serialNumber == new.serialNumber &&
                                old.whiskeySerialNumber == new.whiskeySerialNumber &&
                                old.whiskeyControllerVersion == new.whiskeyControllerVersion
                    },
                device.currentSoftwareVersion
                    .observe()
            ) { properties, version ->
                Triple(device, properties, version)
            }.collect(this)
        }
    }
}
