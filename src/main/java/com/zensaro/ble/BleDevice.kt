package com.zensaro.ble

/**
 * Represents a discovered BLE peripheral with identifying address and display name
 *
 * Does *not* include any of the advertisement data.
 */
public data class BleDevice(val address: String, val displayName: String)
