/*
 * Two-valued state of the Bluetooth adapter, as emitted by the bluetoothState flow.
 */
package com.syrerex.connect.data

enum class BluetoothState {
    ON,
    OFF
}
