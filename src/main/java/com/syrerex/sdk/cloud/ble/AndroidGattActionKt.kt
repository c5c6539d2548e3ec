/*
 * Debug-logging helpers that tag each message with the device address. Passing the message as a
 * lambda defers building it until d asks for it.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

internal val logger = logging("AndroidGattAction")

private fun formatMessage(gatt: BluetoothGatt, msg: () -> String): String {
    return "[${gatt.device.address}] ${msg()}"
}

internal fun KmLog.log(gatt: BluetoothGatt, msg: () -> String) {
    d { formatMessage(gatt, msg) }
}
