package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import q.a.l2.p_2

object SingleDeviceFlowMapper : (Device) -> Flow<Device> {

    /**
     * There is no cast here, so any Device type is accepted.
     */
    override fun invoke(device: Device): Flow<Device> {
        return p_2(device)
    }
}
