/*
 * Scan hit: device, raw manufacturer bytes and an updatable signal strength.
 */
package com.zensaro.sdk.cloud.ble

@Suppress("ArrayInDataClass")
internal data class DiscoveredBleDevice(
    val bleDevice: BleDevice,
    val manufacturerData: ByteArray,
    var rssi: Int
)
