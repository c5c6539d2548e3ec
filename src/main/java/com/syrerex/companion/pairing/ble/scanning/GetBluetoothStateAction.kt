/*
 * Exposes the availability stream of the BLE-qualified resource state provider to scanning code.
 */
package com.syrerex.companion.pairing.ble.scanning

import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Ble

class GetBluetoothStateAction(
    @Ble private val bleStateProvider: ResourceStateProvider,
) {
    fun observeState() = bleStateProvider.observeAvailable()
}
