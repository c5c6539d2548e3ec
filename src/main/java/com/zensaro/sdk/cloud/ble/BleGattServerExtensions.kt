/*
 * Helpers for the GATT server: a lifecycle-state check used to gate callbacks, and converters that
 * turn GattDefinition services, characteristics and descriptors into Android GATT objects.
 * toBluetoothGattService converts each characteristic, and each characteristic attaches its
 * converted descriptors.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import ww.x_2

/**
 * Casts value to Lifecycle, so a value of any other type throws ClassCastException. Returns true
 * only for Started and RestartingAdvertisement, the states reached after every service is
 * registered.
 */
internal fun x_2<*>.isStopped(): Boolean = when (value as Lifecycle) {
    Lifecycle.Started, Lifecycle.RestartingAdvertisement -> true

    Lifecycle.Starting,
    is Lifecycle.AddNextService,
    Lifecycle.AddingService,
    Lifecycle.Stopping,
    -> false

    Lifecycle.Stopped -> false
}

/**
 * Descriptors are attached in list order before the characteristic is returned. The platform
 * constructor takes properties, then permissions; writeType carries the permission flags.
 */
fun GattDefinition.Characteristic.toBluetoothGattCharacteristic(): BluetoothGattCharacteristic =
    BluetoothGattCharacteristic(uuid, properties, writeType)
        .also { characteristic ->
            descriptors.forEach { descriptor -> characteristic.addDescriptor(descriptor.toBluetoothGattDescriptor()) }
        }

/**
 * Passes uuid and permissions straight to the platform constructor.
 */
fun GattDefinition.Descriptor.toBluetoothGattDescriptor(): BluetoothGattDescriptor =
    BluetoothGattDescriptor(uuid, permissions)

/**
 * Always builds a primary service, adding converted characteristics in list order.
 */
fun GattDefinition.Service.toBluetoothGattService(): BluetoothGattService =
    BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        .also { service ->
            characteristics
                .map { it.toBluetoothGattCharacteristic() }
                .forEach { characteristic -> service.addCharacteristic(characteristic) }
        }
