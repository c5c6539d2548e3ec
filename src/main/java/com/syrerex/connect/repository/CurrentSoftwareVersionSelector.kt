package com.syrerex.connect.repository

import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a
import q.a.l2.a1

class CurrentSoftwareVersionSelector: (Device) -> Flow<FirmwareVersion> {
    override fun invoke(device: Device): Flow<FirmwareVersion> {
        // Return type is non-null, unlike AvailableSoftwareVersionSelector, whose flow may emit
        // null.
        return a1(a.Z(device.currentSoftwareVersion.observe()))
    }
}
