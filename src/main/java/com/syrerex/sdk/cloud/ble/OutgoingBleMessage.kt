package com.syrerex.sdk.cloud.ble

/***
 * The base class for messages going from the mobile device to the appliance.
 *
 * @param commandName the name of the outgoing message type (used for logging, etc).
 */
sealed class OutgoingBleMessage(
    commandName: String,
    open val isResponseExpected: Boolean = false,
    val requiresEncryption: Boolean = false,
): BleMessage(commandName)
