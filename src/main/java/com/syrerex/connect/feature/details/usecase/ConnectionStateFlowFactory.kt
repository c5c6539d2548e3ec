/*
 * Builds a flow of a device's connection state that emits only when the new state differs from the
 * last one emitted.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

object ConnectionStateFlowFactory : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> {
        return device.connectionState.observe().distinctUntilChanged()
    }

}
