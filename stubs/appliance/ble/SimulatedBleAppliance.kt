// Stand-in for a grill on BLE as the phone hears it when it scans for appliances and connects.
// It keeps its own state (address, name, manufacturer data, signal, connectable; serial number,
// software revision, OTA version vector, message version, its id and key, the companions paired
// with it) and builds what it shows the phone from that state: its advertisement (flags, local
// name and the manufacturer data the SDK's scan filter asks for) as a scan result, and its GATT
// server (appliance, device information and OTA services) that answers reads and the pairing
// request with the SDK's framing. Robolectric's Bluetooth shadows carry it to the phone in the tests.
package appliance.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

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

    // ---- GATT side ----

    var serialNumber: String = "30074100123456"
    var softwareRevision: String = "2.0.5120"
    /** Read from the OTA service; a release vector ("W" + "r...") makes the phone pair without a key exchange. */
    var versionVector: String = "Wd5120;HW:saber"
    /** Highest appliance message version this firmware speaks. */
    var messageVersion: Int = 10
    /** The person at the grill confirms a pairing request (else the grill rejects it). */
    var confirmsPairing: Boolean = true
    val applianceId: ByteArray = SecureRandom().let { r -> ByteArray(16).also(r::nextBytes) }
    val publicKey: ByteArray = SecureRandom().let { r -> ByteArray(64).also(r::nextBytes) }

    /** A companion that paired: its id, public key and name as it sent them. */
    class Companion(val id: ByteArray, val publicKey: ByteArray, val displayName: String)
    val pairedCompanions = mutableListOf<Companion>()

    private val subscribed = mutableSetOf<UUID>()
    private val air = Executors.newSingleThreadScheduledExecutor { Thread(it, "ble-$address").apply { isDaemon = true } }

    private fun uuid(prefix: String) = UUID.fromString("$prefix-6e65-81de-a4b2-940b4c6f6b69")
    private fun sig(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")
    private val ccc = sig("2902")
    private val command = uuid("31034a75")
    private val session = uuid("31044a75")
    private val response = uuid("31084a75")

    /** The services the phone discovers (one set per appliance, as its GATT database). */
    val gattServices: List<BluetoothGattService> by lazy {
        fun service(uuid: UUID, vararg characteristics: Pair<UUID, Int>) =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                characteristics.forEach { (id, properties) ->
                    addCharacteristic(BluetoothGattCharacteristic(id, properties, 0).apply {
                        if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) addDescriptor(BluetoothGattDescriptor(ccc, 0))
                        if (properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) value = read(id)
                    })
                }
            }
        val read = BluetoothGattCharacteristic.PROPERTY_READ
        val notify = read or BluetoothGattCharacteristic.PROPERTY_NOTIFY
        val write = BluetoothGattCharacteristic.PROPERTY_WRITE
        listOf(
            service(uuid("01014a75"), uuid("31014a75") to notify, uuid("31024a75") to notify, command to write, session to write, response to notify),
            service(sig("180a"), sig("2a25") to read, sig("2a28") to read),
            service(uuid("03034a75"), uuid("430a4a75") to read),
        )
    }

    /** The characteristics the phone may subscribe to. */
    fun notifiable(): List<BluetoothGattCharacteristic> =
        gattServices.flatMap { it.characteristics }.filter { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }

    /** What a read of a characteristic returns, from this appliance's state. */
    private fun read(uuid: UUID): ByteArray = when (uuid) {
        sig("2a25") -> serialNumber.toByteArray()
        sig("2a28") -> softwareRevision.toByteArray()
        uuid("430a4a75") -> versionVector.toByteArray()
        else -> ByteArray(0)
    }

    /**
     * The appliance's side of one connection [gatt] the phone opened with callback [phone]: what the
     * phone's stack hands down arrives here, and the appliance's answers reach [phone] as the radio
     * delivers them, a few milliseconds later on another thread. The link comes up after [latencyMillis].
     */
    fun accept(gatt: BluetoothGatt, phone: BluetoothGattCallback, latencyMillis: Long = 50): BluetoothGattCallback {
        // an exception in the phone's callback ends up where the stack's callback thread would send it
        fun later(block: () -> Unit) {
            air.schedule({ runCatching(block).onFailure { Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), it) } }, 5, TimeUnit.MILLISECONDS)
        }
        air.schedule({ phone.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED) }, latencyMillis, TimeUnit.MILLISECONDS)
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) subscribed.clear()
                later { phone.onConnectionStateChange(gatt, status, newState) }
            }
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = later { phone.onServicesDiscovered(gatt, status) }
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = later { phone.onMtuChanged(gatt, mtu, status) }
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                if (descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) subscribed += descriptor.characteristic.uuid
                later { phone.onDescriptorWrite(gatt, descriptor, status) }
            }
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) = later {
                val current = read(characteristic.uuid)
                characteristic.value = current
                phone.onCharacteristicRead(gatt, characteristic, current, status)
            }
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val written = characteristic.value.copyOf()
                later {
                    phone.onCharacteristicWrite(gatt, characteristic, status)
                    if (characteristic.uuid == command) handleCommand(written)?.let { answer ->
                        val target = gatt.getService(uuid("01014a75")).getCharacteristic(response)
                        if (response in subscribed) {
                            target.value = answer
                            phone.onCharacteristicChanged(gatt, target, answer)
                        }
                    }
                }
            }
        }
    }

    /**
     * A frame written to the command characteristic: transport header (sequence u32, length u16),
     * then the envelope (header byte, count, verification code, type, body length u16; body; crc,
     * tail), whose body is the appliance header (message version, type) and the payload. Returns the
     * frame of the answer, or null when the message wants none.
     */
    private fun handleCommand(frame: ByteArray): ByteArray? {
        val buffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
        val sequence = buffer.int.toLong() and 0xFFFFFFFFL
        buffer.short
        buffer.position(buffer.position() + 4)
        val body = ByteArray(buffer.short.toInt() and 0xFFFF).also { buffer.get(it) }
        val version = body[0].toInt() and 0xFF
        val payload = ByteBuffer.wrap(body, 2, body.size - 2).order(ByteOrder.LITTLE_ENDIAN)
        return when (body[1].toInt()) {
            0x0A -> when {
                // error, tag 0 = unsupported message version; its header carries the version spoken here
                version > messageVersion -> answer(sequence, messageVersion, 0x87, byteArrayOf(0, 1, 0))
                else -> {
                    val id = ByteArray(16).also { payload.get(it) }
                    val key = ByteArray(64).also { payload.get(it) }
                    val name = ByteArray(payload.get().toInt() and 0xFF).also { payload.get(it) }
                    if (confirmsPairing) pairedCompanions += Companion(id, key, String(name))
                    answer(sequence, version, 0x85, applianceId + publicKey + byteArrayOf(if (confirmsPairing) 0 else 1))
                }
            }
            else -> null
        }
    }

    private fun answer(sequence: Long, version: Int, type: Int, payload: ByteArray): ByteArray {
        val body = byteArrayOf(version.toByte(), type.toByte()) + payload
        val envelope = ByteBuffer.allocate(6 + body.size + 2).order(ByteOrder.LITTLE_ENDIAN)
            .put(0).put(0).put(0).put(0).putShort(body.size.toShort()).put(body).put(0).put(0).array()
        return ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putInt(sequence.toInt()).putShort(envelope.size.toShort()).array() + envelope
    }
}
