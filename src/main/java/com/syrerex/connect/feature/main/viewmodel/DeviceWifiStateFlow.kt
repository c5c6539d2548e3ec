/*
 * Turns a device into the flow of its observed Wi-Fi state, usable where a Device-to-Flow function
 * is expected.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.WifiState
import kotlinx.coroutines.flow.Flow

internal object DeviceWifiStateFlow : (Device) -> Flow<WifiState> {
    override fun invoke(device: Device): Flow<WifiState> = device.wifiState.observe()
}
