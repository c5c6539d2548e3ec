/*
 * Maps each device to a flow of ConnectionState updates, taken from its connectionState.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow

private val DeviceWifiStateLiveDataProvider: (Device) -> Flow<ConnectionState> = {
    it.connectionState.observe()
}
