/*
 * A function object: whenever a BLE device is found, it tells the saber callback that pairing has
 * started. The device itself is not used.
 */
package com.zensaro.sdk.cloud

import com.zensaro.SaberPairingCallback
import com.syrerex.ble.BleDevice

internal class OnSaberDeviceFound(
  private val callback: SaberPairingCallback,
) : (BleDevice) -> Unit {
  override fun invoke(p1: BleDevice) {
    callback.onStarted()
  }
}
