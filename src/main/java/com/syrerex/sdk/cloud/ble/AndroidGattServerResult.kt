package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothDevice

/** Result of an [AndroidGattServerAction] for a device. */
abstract class AndroidGattServerResult(private val device: BluetoothDevice, private val status: Int) {
    /**
     * Keeps device and status private, so subclasses cannot read them.
     */
    class Notify(device: BluetoothDevice, status: Int) : AndroidGattServerResult(device, status)
}
