/*
 * Gives the device's observed connection state as a flow that emits only Connected states, through
 * the filtering flow wrapper.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.Flow

object ConnectionStateSelector : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> {
        return ConnectionStateFilterFlow(device.connectionState.observe())
    }
}
