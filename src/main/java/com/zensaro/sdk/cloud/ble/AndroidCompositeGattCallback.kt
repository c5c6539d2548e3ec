/*
 * Fans each GATT client event out to a list of registered callbacks. This lets several listeners
 * share the one callback that a BluetoothGatt connection takes. Listeners are called in the order
 * they were added, with the same arguments.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.util.concurrent.CopyOnWriteArrayList

internal class AndroidCompositeGattCallback : BluetoothGattCallback() {

  /**
   * Each forEach walks a snapshot, so listeners can be added or removed during dispatch. A
   * listener added mid-event misses that event.
   */
  val callbacks = CopyOnWriteArrayList<BluetoothGattCallback>()

  override fun onCharacteristicChanged(
      gatt: BluetoothGatt,
      characteristic: BluetoothGattCharacteristic
  ) {
    // No filtering by gatt, characteristic or status is done, so every listener must check for
    // itself whether an event is its own.
    callbacks.forEach { it.onCharacteristicChanged(gatt, characteristic) }
  }

  override fun onCharacteristicRead(
      gatt: BluetoothGatt,
      characteristic: BluetoothGattCharacteristic,
      status: Int
  ) {
    callbacks.forEach { it.onCharacteristicRead(gatt, characteristic, status) }
  }

  override fun onCharacteristicWrite(
      gatt: BluetoothGatt,
      characteristic: BluetoothGattCharacteristic,
      status: Int
  ) {
    callbacks.forEach { it.onCharacteristicWrite(gatt, characteristic, status) }
  }

  override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
    // If a listener throws, the ones after it do not receive this event.
    callbacks.forEach { it.onConnectionStateChange(gatt, status, newState) }
  }

  override fun onDescriptorRead(
      gatt: BluetoothGatt,
      descriptor: BluetoothGattDescriptor,
      status: Int
  ) {
    callbacks.forEach { it.onDescriptorRead(gatt, descriptor, status) }
  }

  override fun onDescriptorWrite(
      gatt: BluetoothGatt,
      descriptor: BluetoothGattDescriptor,
      status: Int
  ) {
    callbacks.forEach { it.onDescriptorWrite(gatt, descriptor, status) }
  }

  override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
    callbacks.forEach { it.onMtuChanged(gatt, mtu, status) }
  }

  override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
    callbacks.forEach { it.onPhyRead(gatt, txPhy, rxPhy, status) }
  }

  override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
    callbacks.forEach { it.onPhyUpdate(gatt, txPhy, rxPhy, status) }
  }

  override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
    callbacks.forEach { it.onReadRemoteRssi(gatt, rssi, status) }
  }

  override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
    callbacks.forEach { it.onReliableWriteCompleted(gatt, status) }
  }

  override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    callbacks.forEach { it.onServicesDiscovered(gatt, status) }
  }
}
