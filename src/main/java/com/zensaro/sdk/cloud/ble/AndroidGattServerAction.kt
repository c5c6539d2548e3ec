/*
 * Wraps a GATT server notification as an action: submit() sends the characteristic's current value
 * to one device as an unconfirmed notification, and logs it first when LogFlags.ENABLED is set.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import logging.LogFlags

internal sealed class AndroidGattServerAction {

  data class Notify(
      val device: BluetoothDevice,
      val characteristic: BluetoothGattCharacteristic,
  ) : AndroidGattServerAction() {

    override fun submit(gattServer: BluetoothGattServer): Boolean {
        if (LogFlags.ENABLED) {
          log.i { "Notify.submit($device, ${characteristic.uuid} ${characteristic.value.size}, ${characteristic.value.toList()})" }
        }
        return gattServer.notifyCharacteristicChanged(device, characteristic, false)
    }
  }

  abstract fun submit(gattServer: BluetoothGattServer): Boolean

  /**
   * The same 500 ms applies to every action.
   */
  val timeoutMillis = 500L
}
