/*
 * Repackages each upstream triple of two firmware versions and a device into a SoftwareVersions
 * value, one output per input and in the same order.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.SoftwareVersions
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each (current version, available version, device) triple from upstream to a FirmwareUpdateState and emits it downstream
class SoftwareVersionsFlow(
    val upstream: Flow<Triple<FirmwareVersion, FirmwareVersion, Device>>
): Flow<SoftwareVersions> {
    /**
     * Each collection collects upstream once, ends when upstream ends and lets upstream exceptions
     * reach the caller.
     */
    override suspend fun collect(collector: FlowCollector<SoftwareVersions>) {
        upstream.collect(object : FlowCollector<Triple<FirmwareVersion, FirmwareVersion, Device>> {
            override suspend fun emit(value: Triple<FirmwareVersion, FirmwareVersion, Device>) {
                // Components are passed by position, so the triple's first version becomes the
                // first SoftwareVersions argument, and reordering upstream would silently swap
                // them.
                collector.emit(
                    SoftwareVersions(
                        value.first,
                        value.second,
                        value.third
                    )
                )
            }
        })
    }
}
