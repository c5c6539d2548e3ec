/*
 * Converts GattDefinition descriptions into Android GATT objects, building each primary service
 * from its characteristics and each characteristic from its descriptors. Also provides a running
 * check on the server lifecycle state.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns true only for Started and RestartingAdvertisement; every other state returns false.
 */
internal fun StateFlow<Lifecycle>.isRunning(): Boolean {
  return when (value) {
    Lifecycle.Started, Lifecycle.RestartingAdvertisement -> true
    Lifecycle.Starting, Lifecycle.OpenGattServer, is Lifecycle.AddNextService, Lifecycle.AddingService, Lifecycle.Stopping, Lifecycle.Stopped -> false
  }
}

fun GattDefinition.Service.toBluetoothGattService(): BluetoothGattService {
  return BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
    this@toBluetoothGattService.characteristics
      .map { it.toBluetoothGattCharacteristic() }
      .forEach(this::addCharacteristic)
  }
}

fun GattDefinition.Characteristic.toBluetoothGattCharacteristic(): BluetoothGattCharacteristic {
  return BluetoothGattCharacteristic(uuid, size, flags).apply {
    for (descriptor in this@toBluetoothGattCharacteristic.descriptors) {
      addDescriptor(descriptor.toBluetoothGattDescriptor())
    }
  }
}

fun GattDefinition.Descriptor.toBluetoothGattDescriptor(): BluetoothGattDescriptor {
  return BluetoothGattDescriptor(uuid, descriptorFlags)
}
