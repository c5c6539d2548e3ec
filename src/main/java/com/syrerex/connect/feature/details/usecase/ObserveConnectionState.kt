/*
 * Gives a device's connection state as a flow, in the shape of a function from Device to that
 * flow.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.Flow

object ObserveConnectionState : (Device) -> Flow<ConnectionState> {
    override operator fun invoke(device: Device) =
        device.connectionState.observe()
}
