/*
 * Wraps operations on an Android GATT server as objects that share one timeout. The only one here,
 * Notify, sends a characteristic-changed notification to one device and returns whether the server
 * accepted it, logging the characteristic's bytes when verbose logging is on.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import org.lighthousegames.logging.KmLogging

/** An action performed on a [BluetoothGattServer]. */
abstract class AndroidGattServerAction {

    /**
     * Every action gets 500 ms, since the property is neither open nor set per subclass.
     */
    val timeoutMs: Long = 500L

    abstract fun execute(gattServer: BluetoothGattServer): Boolean

    data class Notify(val device: BluetoothDevice, val characteristic: BluetoothGattCharacteristic) : AndroidGattServerAction() {
        override fun execute(gattServer: BluetoothGattServer): Boolean {
            if (KmLogging.isLoggingVerbose) {
                logger.verbose { "Notify.submit($device, ${characteristic.uuid} ${characteristic.value.size}, ${characteristic.value.toList()})" }
            }
            // Passing false for confirm asks for a notification rather than an indication, so the
            // device sends no acknowledgement.
            return gattServer.notifyCharacteristicChanged(device, characteristic, false)
        }
    }
}
