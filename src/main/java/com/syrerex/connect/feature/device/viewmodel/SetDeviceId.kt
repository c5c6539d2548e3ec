/*
 * Follows one device from the repository by id and keeps the view model's device, name, Wi-Fi
 * state and settings state in step with it; once the device is gone, the screen is marked finished
 * instead.
 */
package com.syrerex.connect.feature.device.viewmodel

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.WifiState
import i.h.f.o.d
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

private suspend fun DeviceSettingsViewModel.setDeviceId(deviceId: String) {
    // combines the flows taken from each device into Quintuples
    d.l1(
        deviceRepository.observeDevice(deviceId)
            .transform<Device?, Device> {
                // A null device emits nothing, so no state update follows; finished is posted
                // rather than set.
                if (it == null) {
                    finished.postValue(true)
                } else {
                    emit(it)
                }
            }
            .distinctUntilChanged()
            .onEach {
                device = it
                deviceName.value = it.appearance.displayName
            },
        { it.connectionState.observe() },
        { it.properties.observe() },
        { it.wifiState.observe() },
        { it.currentSoftwareVersion.observe() },
        { flowOf(it) }
    ).collect {
        // A null Wi-Fi state falls back to WifiState.Unknown.
        wifiState.value = it.third ?: WifiState.Unknown

        // The version is null when no current software version is known.
        state.value = DeviceSettingsState(
            deviceType = it.fifth.deviceType,
            connectionState = it.first,
            properties = it.second,
            version = it.fourth?.version
        )
    }
}
