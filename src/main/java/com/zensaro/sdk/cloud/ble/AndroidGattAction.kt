/*
 * Models one queued GATT operation per subclass. execute() starts the platform call and returns
 * whether it was started, and complete() delivers the final status once to the caller's onResult.
 * Each subclass wraps its typed result lambda so that the caller receives the concrete action as
 * receiver. The timeout (3000 ms by default, 10000 ms for service discovery) and the
 * hasGattCallback flag are exposed through getters for whatever runs the actions.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.bytesToHex

internal sealed class AndroidGattAction(
    private val hasGattCallback: Boolean,
    private val gattCallbackTimeoutMillis: Long = 3000,
    private val onResult: AndroidGattAction.(status: Int) -> Unit
) {
    /**
     * All codes are negative; getCode() returns them as plain ints of the same type as the status
     * that complete() takes.
     */
    enum class Error(private val status: Int) {
        GATT_SUBMIT_FAILURE(-1),
        TIMEOUT(-2),
        WORKER_CLOSED(-3),
        ENQUEUE_FAILED(-4),
        ;

        fun getCode() = status
    }

    fun getTimeoutMillis() = gattCallbackTimeoutMillis

    fun getHasCallback() = hasGattCallback

    /**
     * Only the first call counts: it records the status and runs onResult under the lock, then
     * returns true; a later call, e.g. complete(-2) after complete(0), returns false and runs
     * nothing.
     */
    @Synchronized
    fun complete(status: Int): Boolean {
        if (completionStatus == null) {
            completionStatus = status
            onResult(this, status)
            return true
        }
        return false
    }

    /**
     * Null until complete() first runs, and guarded by the same lock as complete().
     */
    private var completionStatus: Int? = null

    abstract fun execute(gatt: BluetoothGatt): Boolean

    class DiscoverServices(
        onResult: DiscoverServices.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, 10000, onResult = { status -> onResult(this as DiscoverServices, status) }) {
        private var gatt: BluetoothGatt? = null

        override fun execute(gatt: BluetoothGatt): Boolean {
            this.gatt = gatt
            Logr.logDebug(TAG, "Discovering services...")

            return gatt.discoverServices()
        }

        override fun toString() = "DiscoverServices"
    }

    class ReadDescriptor(
        private val descriptor: BluetoothGattDescriptor,
        onResult: ReadDescriptor.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, onResult = { status -> onResult(this as ReadDescriptor, status) }) {
        fun getDescriptor() = descriptor

        override fun execute(gatt: BluetoothGatt): Boolean {
            return gatt.readDescriptor(descriptor)
        }

        override fun toString() = "ReadDescriptor(${descriptor.uuid})"
    }

    class RequestMtu(
        private val mtu: Int,
        onResult: RequestMtu.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, onResult = { status -> onResult(this as RequestMtu, status) }) {

        override fun execute(gatt: BluetoothGatt): Boolean {
            Logr.logDebug(TAG, "Requesting MTU ...")
            return gatt.requestMtu(mtu)
        }

        override fun toString() = "RequestMtu($mtu)"
    }

    class Custom(
        private val run: (BluetoothGatt) -> Boolean,
        onResult: Custom.(status: Int) -> Unit = {},
    ) : AndroidGattAction(false, onResult = { status -> onResult(this as Custom, status) }) {

        override fun execute(gatt: BluetoothGatt): Boolean = run(gatt)

        override fun toString() = "Custom"
    }

    class ReadCharacteristic(
        private val characteristic: BluetoothGattCharacteristic,
        onResult: ReadCharacteristic.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, onResult = { status -> onResult(this as ReadCharacteristic, status) }) {

        fun getCharacteristic() = characteristic

        override fun execute(gatt: BluetoothGatt): Boolean =
            gatt.readCharacteristic(characteristic)

        override fun toString() = "ReadCharacteristic(${characteristic.uuid})"
    }

    class ReadRemoteRssi(
        onResult: ReadRemoteRssi.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, onResult = { status -> onResult(this as ReadRemoteRssi, status) }) {

        // Int.MIN_VALUE means no reading; execute() resets it before each request and setRssi()
        // stores the value once it arrives.
        private var rssi = Int.MIN_VALUE

        fun setRssi(rssi: Int) {
            this.rssi = rssi
        }

        override fun execute(gatt: BluetoothGatt): Boolean {
            rssi = Int.MIN_VALUE
            return gatt.readRemoteRssi()
        }

        override fun toString() = "ReadRemoteRssi"
    }

    class WriteDescriptor(
        private val descriptor: BluetoothGattDescriptor,
        onResult: WriteDescriptor.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, onResult = { status -> onResult(this as WriteDescriptor, status) }) {
        fun getDescriptor() = descriptor

        override fun execute(gatt: BluetoothGatt): Boolean =
            gatt.writeDescriptor(descriptor)

        override fun toString() = "WriteDescriptor(${descriptor.uuid})"
    }

    class SetCharacteristicNotification(
        private val characteristic: BluetoothGattCharacteristic,
        private val enable: Boolean,
        onResult: SetCharacteristicNotification.(status: Int) -> Unit = {},
    ) : AndroidGattAction(false, onResult = { status -> onResult(this as SetCharacteristicNotification, status) }) {

        override fun execute(gatt: BluetoothGatt): Boolean =
            gatt.setCharacteristicNotification(characteristic, enable)

        override fun toString() =
            "SetCharacteristicNotification(${characteristic.uuid}, $enable)"
    }

    class WriteCharacteristic(
        private val characteristic: BluetoothGattCharacteristic,
        private val newCharacteristicValue: ByteArray,
        onResult: WriteCharacteristic.(status: Int) -> Unit = {},
    ) : AndroidGattAction(true, onResult = { status -> onResult(this as WriteCharacteristic, status) }) {

        override fun execute(gatt: BluetoothGatt): Boolean {
            // The bytes are assigned to the shared characteristic object only when the action
            // runs, so several queued writes to one characteristic each send their own value.
            characteristic.value = newCharacteristicValue

            Logr.logDebug(TAG, "Writing to ${characteristic.uuid} with value ${characteristic.value.bytesToHex()}")
            return gatt.writeCharacteristic(characteristic)
        }

        fun getCharacteristic() = characteristic

        override fun toString() = "WriteCharacteristic(${characteristic.uuid}, ${newCharacteristicValue.size} bytes)"
    }

    private companion object {
        private const val TAG = "AndroidGattAction"
    }
}
