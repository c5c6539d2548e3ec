/*
 * Common shape of a scanned BLE device: identity, connectability, manufacturer bytes and signal
 * strength.
 */
package com.syrerex.ble

sealed class DiscoveredBleDevice {
    abstract val bleDevice: BleDevice

    abstract val isConnectable: Boolean

    abstract val manufacturerData: ByteArray

    abstract val rssi: Int
}
