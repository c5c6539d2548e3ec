package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import p.w.w.a.q.m.a1.a

public object ConnectionStateLambda : (Device) -> Flow<ConnectionState> {
    public override fun invoke(it: Device) : Flow<ConnectionState> {
        // Downstream only tells Connected apart from all other states.
        return a.Z(it.connectionState.observe())
    }
}
