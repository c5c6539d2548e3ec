/*
 * Roots the sealed hierarchy of BLE-received messages and passes each command name up to
 * BleMessage.
 */
package com.zensaro.sdk.cloud.ble

sealed class IncomingBleMessage(commandName: String) : BleMessage(commandName)
