package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothDevice

// Callbacks from the GATT server will tell us if the operation was successful or not
internal sealed class AndroidGattServerResult(
    private val device: BluetoothDevice,
    private val status: Int
) {

  /**
   * Carries the device and status from the server's callback for a notification.
   */
  class Notify(device: BluetoothDevice, status: Int) : AndroidGattServerResult(device, status)

}
