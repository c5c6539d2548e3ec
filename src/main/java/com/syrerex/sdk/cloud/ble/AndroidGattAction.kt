/*
 * Models each Bluetooth GATT operation as one object that a queue can run. Each subclass's start
 * makes a single BluetoothGatt call and returns whether Android accepted the request. When
 * hasGattCallback is true, the outcome arrives later through a GATT callback, bounded by
 * gattCallbackTimeoutMillis. When it is false, the Boolean from start is the only signal. Whoever
 * drives the action calls complete, which hands the first status to onResult as the concrete
 * subtype.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.syrerex.util.toHexString

sealed class AndroidGattAction constructor(
    val hasGattCallback: Boolean,
    val gattCallbackTimeoutMillis: Long = 3000L,
    private val onResult: (AndroidGattAction, status: Int) -> Unit
) {

    /**
     * Negative status codes passed to complete for failures that happen on this side rather than
     * being reported by the Bluetooth stack.
     */
    enum class Error(val status: Int) {
        GATT_SUBMIT_FAILURE(-1),
        TIMEOUT(-2),
        WORKER_CLOSED(-3),
        ENQUEUE_FAILED(-4),
    }

    /**
     * False means the request was never submitted, so no GATT callback will follow.
     */
    abstract fun start(gatt: BluetoothGatt): Boolean

    /**
     * Stays null until the first complete call and is read and written only under the instance
     * lock.
     */
    private var result: Int? = null

    // Only the first completion is delivered to onResult.
    @Synchronized
    fun complete(status: Int): Boolean = if (result == null) {
        // Set before onResult runs, so a nested complete call from inside the callback sees a
        // result and returns false.
        result = status
        onResult(this, status)
        true
    } else {
        false
    }

    /**
     * The run lambda supplies the operation itself, and its returned Boolean is the whole outcome
     * because hasGattCallback is false. The cast in the wrapper always holds, since the base class
     * passes only this instance.
     */
    class Custom(private val run: (BluetoothGatt) -> Boolean, onResult: (Custom, status: Int) -> Unit = { _, _ -> }) :
        AndroidGattAction(hasGattCallback = false, onResult = { self, status -> onResult(self as Custom, status) }) {

        override fun start(gatt: BluetoothGatt): Boolean = run(gatt)

        override fun toString(): String {
            return "Custom"
        }
    }

    /**
     * Waits up to 10000 ms for the callback instead of the default 3000 ms.
     */
    class DiscoverServices(
        onResult: (DiscoverServices, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(
        hasGattCallback = true,
        gattCallbackTimeoutMillis = 10000L,
        { self, status -> onResult(self as DiscoverServices, status) }
    ) {
        private var gatt: BluetoothGatt? = null

        override fun start(gatt: BluetoothGatt): Boolean {
            this.gatt = gatt
            logger.log(gatt) { "Discovering services..." }
            return gatt.discoverServices()
        }

        override fun toString(): String {
            return "DiscoverServices"
        }
    }

    class ReadCharacteristic(
        val characteristic: BluetoothGattCharacteristic,
        onResult: (ReadCharacteristic, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(
        hasGattCallback = true,
        onResult = { self, status -> onResult(self as ReadCharacteristic, status) }
    ) {

        override fun start(
            gatt: BluetoothGatt
        ): Boolean = gatt.readCharacteristic(characteristic)

        override fun toString(): String {
            return "ReadCharacteristic(${characteristic.uuid})"
        }
    }

    class ReadDescriptor(
        val descriptor: BluetoothGattDescriptor,
        onResult: (ReadDescriptor, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(
        hasGattCallback = true,
        onResult = { self, status -> onResult(self as ReadDescriptor, status) }
    ) {

        override fun start(
            gatt: BluetoothGatt
        ): Boolean {
            logger.log(gatt) { "Reading descriptor ${this.descriptor.uuid} (characteristic ${this.descriptor.characteristic.uuid})" }
            return gatt.readDescriptor(this.descriptor)
        }

        override fun toString(): String {
            return "ReadDescriptor(${this.descriptor.uuid}, characteristic ${this.descriptor.characteristic.uuid})"
        }
    }

    class ReadRemoteRssi(onResult: (ReadRemoteRssi, status: Int) -> Unit = { _, _ -> }) : AndroidGattAction(
        hasGattCallback = true,
        onResult = { self, status -> onResult(self as ReadRemoteRssi, status) }
    ) {

        // Int.MIN_VALUE means no reading yet. Each start resets it, so a reading from an earlier
        // run is not mistaken for a new one.
        var rssi = Int.MIN_VALUE

        override fun start(gatt: BluetoothGatt): Boolean {
            rssi = Int.MIN_VALUE
            return gatt.readRemoteRssi()
        }

        override fun toString(): String {
            return "ReadRemoteRssi"
        }
    }

    class RequestMtu(
        private val mtu: Int,
        onResult: (RequestMtu, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(hasGattCallback = true, onResult = { self, status -> onResult(self as RequestMtu, status) }) {

        override fun start(gatt: BluetoothGatt): Boolean {
            logger.log(gatt) { "Requesting MTU ..." }
            return gatt.requestMtu(mtu)
        }

        override fun toString(): String {
            return "RequestMtu($mtu)"
        }
    }

    /**
     * Android gives no callback for setCharacteristicNotification, so the returned Boolean is the
     * result. The call only switches local delivery and does not write the remote descriptor.
     */
    class SetCharacteristicNotification(
        private val characteristic: BluetoothGattCharacteristic,
        private val enable: Boolean,
        onResult: (SetCharacteristicNotification, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(
        hasGattCallback = false,
        onResult = { self, status -> onResult(self as SetCharacteristicNotification, status) }
    ) {

        override fun start(gatt: BluetoothGatt): Boolean =
            gatt.setCharacteristicNotification(characteristic, enable)

        override fun toString(): String {
            return "SetCharacteristicNotification(${characteristic.uuid}, $enable)"
        }
    }

    class WriteCharacteristic(
        val characteristic: BluetoothGattCharacteristic,
        private val newCharacteristicValue: ByteArray,
        onResult: (WriteCharacteristic, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(
        hasGattCallback = true,
        onResult = { self, status -> onResult(self as WriteCharacteristic, status) }
    ) {

        override fun start(
            gatt: BluetoothGatt
        ): Boolean {
            // writeCharacteristic sends the object's current value, so the value must be set
            // first. Anyone else holding this characteristic object sees the new bytes too.
            characteristic.value = newCharacteristicValue
            logger.log(gatt) {
                "Writing to characteristic ${characteristic.uuid} " +
                    "with value ${characteristic.value.toHexString()}"
            }
            return gatt.writeCharacteristic(characteristic)
        }

        override fun toString(): String {
            // Reports only the payload length, so the bytes themselves stay out of the text.
            return "WriteCharacteristic(${this.characteristic.uuid}, ${newCharacteristicValue.size} bytes)"
        }
    }

    class WriteDescriptor(
        val descriptor: BluetoothGattDescriptor,
        private val newDescriptorValue: ByteArray,
        onResult: (WriteDescriptor, status: Int) -> Unit = { _, _ -> }
    ) : AndroidGattAction(
        hasGattCallback = true,
        onResult = { self, status -> onResult(self as WriteDescriptor, status) }
    ) {

        override fun start(
            gatt: BluetoothGatt
        ): Boolean {
            // Set before writeDescriptor for the same reason as a characteristic write, because
            // the call sends the descriptor object's stored value.
            descriptor.value = newDescriptorValue
            logger.log(gatt) {
                "Writing to descriptor ${descriptor.uuid} " +
                    "(characteristic ${descriptor.characteristic.uuid}) " +
                    "with value ${descriptor.value.toHexString()}"
            }
            return gatt.writeDescriptor(descriptor)
        }

        override fun toString(): String {
            return "WriteDescriptor(${this.descriptor.uuid}, characteristic ${this.descriptor.characteristic.uuid}, ${newDescriptorValue.size} bytes)"
        }
    }
}
