package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

/**
 * Builds the flow from the device's observed connection state.
 */
object ConnectionStateFlowFactory : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> {
        return a.Z(device.connectionState.observe())
    }

}
