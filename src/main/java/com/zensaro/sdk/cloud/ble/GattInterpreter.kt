/*
 * Hides the platform GATT types behind type parameters; readMessage decodes a characteristic, and
 * the suspending writeMessage returns a characteristic or null.
 */
package com.zensaro.sdk.cloud.ble

interface GattInterpreter<GattService, GattCharacteristic, GattDescriptor> {
    fun start()

    fun stop()

    fun readMessage(characteristic: GattCharacteristic?): IncomingBleMessage

    suspend fun writeMessage(message: OutgoingBleMessage): GattCharacteristic?
}
