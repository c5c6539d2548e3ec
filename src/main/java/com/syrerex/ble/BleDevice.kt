/*
 * Identifies a BLE device by its address, paired with a display name.
 */
package com.syrerex.ble

data class BleDevice(val address: String, val displayName: String)
