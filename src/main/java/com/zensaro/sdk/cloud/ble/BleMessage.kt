/*
 * The base type of BLE messages, each with a command name.
 */
package com.zensaro.sdk.cloud.ble

sealed class BleMessage(val commandName: String)
