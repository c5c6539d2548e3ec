package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

/**
 * Stateless object; each call observes the connection state of the device it is given.
 */
object ConnectionStateFlow : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> =
        a.Z(device.connectionState.observe())
}
