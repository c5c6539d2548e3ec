/*
 * Immutable value holding a Bluetooth device address and its display name.
 */
package com.zensaro.sdk.cloud.ble

@Suppress("ArrayInDataClass")
internal data class BleDevice(val address: String, val displayName: String)
