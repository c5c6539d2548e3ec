package com.syrerex.sdk.cloud.ble

/**
 * Represents an incoming BLE message.
 */
internal sealed class IncomingBleMessage(commandName: String) : BleMessage(commandName = commandName)
