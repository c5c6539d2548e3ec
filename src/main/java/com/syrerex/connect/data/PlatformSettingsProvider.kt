package com.syrerex.connect.data

import kotlinx.coroutines.flow.Flow

/**
 * The phone settings that Bluetooth scanning needs: location on, the location permission given,
 * Bluetooth on. Each flow emits the current state first and then every change.
 */
interface PlatformSettingsProvider {
    val locationState: Flow<LocationState>
    val isLocationPermissionEnabled: Flow<Boolean>
    val bluetoothState: Flow<BluetoothState>

    /** Records that the user has just given the location permission. */
    fun setLocationPermissionEnabled()
}
