/*
 * Exposes a device's connection state as a flow that drops consecutive equal states, so collectors
 * only react when the state actually changes.
 */
package com.syrerex.connect.feature.details.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

object ConnectionStateFlow : (Device) -> Flow<ConnectionState> {
    override fun invoke(device: Device): Flow<ConnectionState> =
        device.connectionState.observe().distinctUntilChanged()
}
