// Stand-in for a grill on BLE as the phone hears it when it scans for appliances.
// It keeps its own state (address, name, manufacturer data, signal, connectable) and builds what it
// shows the phone from that state: its advertisement (flags, local name and the manufacturer
// data the SDK's scan filter asks for) as a scan result. Robolectric's Bluetooth shadows carry it
// to the phone's scanner in the tests.
package appliance.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import java.io.ByteArrayOutputStream

/**
 * One appliance: [manufacturerId] is the company id its advertisement carries (the SDK's scan
 * filter takes 0x07C5 and 0x0DF2), [manufacturerData] the bytes that follow it.
 */
class SimulatedBleAppliance(
    val address: String,
    val name: String,
    val manufacturerId: Int = 0x0DF2,
    var manufacturerData: ByteArray = byteArrayOf(1, 0),
) {
    /** Signal strength the phone sees, in dBm. */
    var rssi: Int = -60

    /** Takes connections (advertises as connectable) while it waits for a phone to pair. */
    var connectable: Boolean = true

    /** The advertisement bytes: AD structures of length, type and data (Bluetooth Core, Vol 3 Part C 11). */
    fun advertisement(): ByteArray {
        val out = ByteArrayOutputStream()
        fun structure(type: Int, data: ByteArray) {
            out.write(data.size + 1)
            out.write(type)
            out.write(data)
        }
        // LE General Discoverable, BR/EDR not supported
        structure(0x01, byteArrayOf(0x06))
        structure(0x09, name.toByteArray(Charsets.UTF_8))
        structure(
            0xFF,
            byteArrayOf((manufacturerId and 0xFF).toByte(), (manufacturerId shr 8 and 0xFF).toByte()) + manufacturerData,
        )
        return out.toByteArray()
    }

    /** What the phone's scanner receives when it hears this appliance as [device] (its address). */
    fun scanResult(device: BluetoothDevice): ScanResult =
        ScanResult(
            device.also { require(it.address == address) },
            // legacy advertising (bit 4), connectable (bit 0) while waiting for a phone
            0x10 or (if (connectable) 0x01 else 0),
            BluetoothDevice.PHY_LE_1M,
            ScanResult.PHY_UNUSED,
            ScanResult.SID_NOT_PRESENT,
            ScanResult.TX_POWER_NOT_PRESENT,
            rssi,
            0,
            ScanRecord.parseFromBytes(advertisement()),
            SystemClock.elapsedRealtimeNanos(),
        )
}
