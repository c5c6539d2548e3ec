/*
 * Fans each overridden GATT event out to every callback in callbacks, in list order, so several
 * handlers can share one BluetoothGatt connection. The list is copy-on-write: each dispatch
 * iterates a snapshot, so callbacks added or removed during an event take effect from the next
 * event without breaking the loop. Only the overridden events are forwarded.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AndroidBleTransport passes one instance of this class to connectGatt and registers both its own
 * handler and the worker's here.
 */
class AndroidCompositeGattCallback : BluetoothGattCallback() {
    /**
     * Open for adding and removing from outside; with no entries, every event is dropped without
     * effect.
     */
    val callbacks: MutableList<BluetoothGattCallback> = CopyOnWriteArrayList()

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
    ) {
        // An exception from one callback propagates out and skips the callbacks after it for this
        // event.
        for (callback in callbacks) {
            callback.onCharacteristicChanged(gatt, characteristic)
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        for (callback in callbacks) {
            callback.onCharacteristicRead(gatt, characteristic, status)
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        for (callback in callbacks) {
            callback.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    override fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int,
    ) {
        // Connection changes follow the same order, so a handler registered earlier acts on the
        // new state before those registered later.
        for (callback in callbacks) {
            callback.onConnectionStateChange(gatt, status, newState)
        }
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
    ) {
        for (callback in callbacks) {
            callback.onDescriptorRead(gatt, descriptor, status)
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
    ) {
        for (callback in callbacks) {
            callback.onDescriptorWrite(gatt, descriptor, status)
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        for (callback in callbacks) {
            callback.onMtuChanged(gatt, mtu, status)
        }
    }

    override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
        for (callback in callbacks) {
            callback.onPhyRead(gatt, txPhy, rxPhy, status)
        }
    }

    override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
        for (callback in callbacks) {
            callback.onPhyUpdate(gatt, txPhy, rxPhy, status)
        }
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        for (callback in callbacks) {
            callback.onReadRemoteRssi(gatt, rssi, status)
        }
    }

    override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
        for (callback in callbacks) {
            callback.onReliableWriteCompleted(gatt, status)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        for (callback in callbacks) {
            callback.onServicesDiscovered(gatt, status)
        }
    }
}
