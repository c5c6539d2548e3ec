package com.syrerex.sdk.cloud.ble

/**
 * Subclasses of [OutgoingPayloadMessage] send the majority of their payload data through a BLE connection,
 * reliable or otherwise.
 */
sealed class OutgoingPayloadMessage(
    commandName: String,
    requiresEncryption: Boolean = false
): OutgoingBleMessage(commandName, false, requiresEncryption) {
    /**
     * Returns the packet of bytes to be send via the BLE connection.
     */
    abstract fun encode(): ByteArray
}
