/*
 * Renames the device through the repository, showing the new name on success and restoring oldName
 * if the call throws.
 */
package com.syrerex.connect.feature.device.viewmodel

import timber.log.Timber

private suspend fun DeviceSettingsViewModel.setDeviceName(name: String, oldName: String) {
    try {
        deviceRepository.setName(device, name)
        Timber.d("set device name to $name: success")
        deviceName.value = name
    } catch (e: Exception) {
        Timber.d("set device name to $name: failed")
        Timber.e(e)
        deviceName.value = oldName
    }
}
