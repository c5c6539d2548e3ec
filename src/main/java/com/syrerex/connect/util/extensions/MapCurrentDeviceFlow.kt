/*
 * Maps each device list to the active device, whose id is stored in shared preferences, choosing a
 * lone device automatically and clearing the id when the list is empty.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.data.Preferences
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

fun Flow<List<Device>>.mapCurrentDevice(preferences: Preferences): Flow<Device?> = map { deviceList ->
    Timber.d("mapping devices")
    if (deviceList.size == 1) {
        // Writes only when the id differs, so an unchanged single-device list causes no preference
        // edits.
        if (preferences.sharedPreferences.getString("active_device_id", null) != deviceList[0].deviceId) {
            preferences.sharedPreferences.edit().putString("active_device_id", deviceList[0].deviceId).apply()
            Timber.d("current device is now ${deviceList[0]}")
        }
    } else if (deviceList.isEmpty()) {
        preferences.sharedPreferences.edit().putString("active_device_id", null).apply()
    }

    // apply updates the in-memory value at once, so this read sees the id just written; with
    // several devices and no stored match, the result is null.
    deviceList.firstOrNull { it.deviceId == preferences.sharedPreferences.getString("active_device_id", null) }
}
