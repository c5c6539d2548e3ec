/*
 * Contract for a GATT layer that is started and stopped, suspends while writing an outgoing
 * message, and parses characteristics into messages or null.
 */
package com.syrerex.sdk.cloud.ble

internal interface GattInterpreter<GattService, GattCharacteristic, GattDescriptor> {

    fun start()

    fun stop()

    suspend fun writeMessage(message: OutgoingBleMessage): com.syrerex.sdk.cloud.messaging.Delivery

    fun readMessage(characteristic: GattCharacteristic): IncomingBleMessage?
}
