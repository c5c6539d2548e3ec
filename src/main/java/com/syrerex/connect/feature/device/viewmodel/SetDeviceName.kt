package com.syrerex.connect.feature.device.viewmodel

import w.a.a

private suspend fun DeviceSettingsViewModel.setDeviceName(name: String, oldName: String) {
    try {
        deviceRepository.setName(device, name)
        a.d.a("set device name to $name: success")
        deviceName.value = name
    } catch (e: Exception) {
        a.d.a("set device name to $name: failed")
        a.d.c(e)
        // On failure, put back oldName, the name held before this attempt.
        deviceName.value = oldName
    }
}
