package com.syrerex.connect.repository

import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

class AvailableSoftwareVersionSelector: (Device) -> Flow<FirmwareVersion?> {
    /**
     * Emissions may be null; SoftwareVersionsFlow accepts only non-null versions.
     */
    override fun invoke(device: Device) : Flow<FirmwareVersion?> {
        return a.Z(device.availableSoftwareVersion.observe())
    }
}
