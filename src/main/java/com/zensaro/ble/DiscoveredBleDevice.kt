package com.zensaro.ble

/**
 * Represents data obtained from an active BLE scan result
 *
 * @param bleDevice represents the unique identifying properties of a connectable BLE peripheral
 * @param manufacturerData advertisement data associated with a peripheral
 * @param rssi signal strength as conveyed by RSSI from peripheral advertisement
 */
public class DiscoveredBleDevice(
    public val bleDevice: BleDevice,
    public val manufacturerData: ByteArray,
    public var rssi: Int
) {
    /**
     * Hand-written because a ByteArray's own equals compares identity, not bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoveredBleDevice) return false

        if (bleDevice != other.bleDevice) return false
        // Compares the bytes, so equal advertisement payloads match even when they are different
        // array instances.
        if (!manufacturerData.contentEquals(other.manufacturerData)) return false
        // rssi is mutable but still part of equality and the hash. Changing it while the device is
        // a key in a hashed collection makes that entry unfindable.
        if (rssi != other.rssi) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bleDevice.hashCode()
        result = 31 * result + manufacturerData.contentHashCode()
        result = 31 * result + rssi
        return result
    }

    /**
     * contentToString prints the bytes themselves rather than the array's identity hash.
     */
    override fun toString(): String =
        "DiscoveredBleDevice(bleDevice=$bleDevice, manufacturerData=${manufacturerData.contentToString()}, rssi=$rssi)"
}
