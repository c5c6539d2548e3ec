/*
 * Exposes the availability value of the BLE resource state provider, so callers can follow
 * Bluetooth state.
 */
package com.zensaro.companion.pairing.ble.scanning

import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.connectivity.di.Ble

class GetBluetoothStateAction(
    @Ble private val bleStateProvider: ResourceStateProvider,
) {

    fun observeBleState() = bleStateProvider.availability
}
