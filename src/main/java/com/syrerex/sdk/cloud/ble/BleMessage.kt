/*
 * Base type for BLE messages, each carrying a command name.
 */
package com.syrerex.sdk.cloud.ble

sealed class BleMessage constructor(val commandName: String)
