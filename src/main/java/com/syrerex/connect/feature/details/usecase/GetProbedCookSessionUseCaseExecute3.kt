package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

object GetProbedCookSessionUseCaseExecute3 : (Device) -> Flow<ConnectionState> {

    /**
     * Unlike cavity temperature, every device supplies a connection state here.
     */
    override fun invoke(device: Device): Flow<ConnectionState> {
        return a.Z(device.connectionState.observe())
    }
}
