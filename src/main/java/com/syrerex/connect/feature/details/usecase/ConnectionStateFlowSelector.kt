/*
 * Turns a device into a flow of its connection states, skipping any state that equals the one
 * emitted just before it.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

object ConnectionStateFlowSelector : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> {
        return device.connectionState.observe().distinctUntilChanged()
    }
}
