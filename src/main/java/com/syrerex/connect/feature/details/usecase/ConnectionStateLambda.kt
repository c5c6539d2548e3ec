/*
 * Maps a device to a flow of its connection state, where repeated equal states are suppressed so
 * collectors see only transitions.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

public object ConnectionStateLambda : (Device) -> Flow<ConnectionState> {
    public override fun invoke(device: Device) : Flow<ConnectionState> {
        return device.connectionState.observe().distinctUntilChanged()
    }
}
