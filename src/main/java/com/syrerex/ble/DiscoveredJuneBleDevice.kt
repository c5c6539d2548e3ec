/*
 * Records one scanned device together with the time it was last updated. equals and hashCode are
 * written by hand so that two instances holding equal manufacturer bytes compare equal.
 */
package com.syrerex.ble

data class DiscoveredJuneBleDevice(
    override val bleDevice: BleDevice,
    override val isConnectable: Boolean,
    override val manufacturerData: ByteArray,
    override val rssi: Int,
    val lastUpdateTime: Long
) : DiscoveredBleDevice() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DiscoveredJuneBleDevice

        if (bleDevice != other.bleDevice) return false
        if (isConnectable != other.isConnectable) return false
        // Compares the bytes by content. The generated data-class equals would compare ByteArray
        // references, so two scans with identical bytes would differ.
        if (!manufacturerData.contentEquals(other.manufacturerData)) return false
        if (rssi != other.rssi) return false
        if (lastUpdateTime != other.lastUpdateTime) return false

        return true
    }

    /**
     * Hashes the same fields in the same order as equals, using the array's content, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = bleDevice.hashCode()
        result = 31 * result + isConnectable.hashCode()
        result = 31 * result + manufacturerData.contentHashCode()
        result = 31 * result + rssi
        result = 31 * result + lastUpdateTime.hashCode()
        return result
    }
}
