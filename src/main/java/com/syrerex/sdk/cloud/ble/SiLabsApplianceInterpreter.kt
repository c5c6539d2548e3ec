/*
 * Translates between typed BLE messages and the raw GATT characteristics of a SiLabs-based
 * appliance on Android. Services and characteristics are looked up once, from the connected
 * BluetoothGatt, when the object is built. Outgoing messages are routed by type to a
 * characteristic. Appliance commands may be encrypted through the per-address SiLabs encryptor and
 * get a plain transport header in front. Every GATT operation is queued on the AndroidGattWorker
 * while the caller suspends until the status callback maps to a Delivery. Incoming values are
 * matched against the same cached characteristics and parsed into IncomingBleMessage types, with
 * response payloads decrypted when their transport header says so.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import org.lighthousegames.logging.LogLevel
import org.lighthousegames.logging.logging
import com.zensaro.sdk.cloud.security.BleEncryptor
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.security.ByteArrayResult
import com.zensaro.sdk.cloud.security.JoslSecureResult
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.JoslEncryptionError
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.util.readBytes
import com.syrerex.util.toByteBuffer
import com.syrerex.util.toHexString
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SiLabsApplianceInterpreter(
    private val clock: Clock,
    gatt: BluetoothGatt,
    private val gattWorker: AndroidGattWorker,
    private val bleEncryptorLocator: BleEncryptorLocator,
) : GattInterpreter<
        BluetoothGattService,
        BluetoothGattCharacteristic,
        BluetoothGattDescriptor,
        > {
    companion object {
        /**
         * One logger is shared by all instances; messages routed through logMessage get the device
         * address prefix, while calls made directly on log do not.
         */
        private val log = logging("SiLabsInterpreter")
    }

    /**
     * Property initializers run top to bottom, so each service must be declared before the
     * characteristics that read it through its getter; an absent service leaves all of its
     * characteristics null.
     */
    private val applianceService = gatt.getService(SaberInterpreter.ApplianceService.uuid)
    private val deviceInfoService =
        gatt.getService(SaberInterpreter.DeviceInformationService.uuid)
    private val serialNumberCharacteristic =
        getDeviceInfoService()?.getCharacteristic(SaberInterpreter.DeviceInformationService.SerialNumber.uuid)
    private val softwareRevisionCharacteristic = getDeviceInfoService()?.getCharacteristic(
        SaberInterpreter.DeviceInformationService.SoftwareRevision.uuid
    )
    private val commandCharacteristic =
        getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Command.uuid)
    private val responseCharacteristic =
        getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Response.uuid)

    private val otaService = gatt.getService(OTAService.uuid)
    private val otaControlCharacteristic =
        getOtaService()?.getCharacteristic(OTAService.Control.uuid)
    private val otaDataCharacteristic = getOtaService()?.getCharacteristic(OTAService.Data.uuid)
    private val otaVersionVectorCharacteristic =
        getOtaService()?.getCharacteristic(OTAService.VersionVector.uuid)
    private val nwpVersionCharacteristic =
        getOtaService()?.getCharacteristic(OTAService.NWPVersion.uuid)
    private val m4VersionCharacteristic =
        getOtaService()?.getCharacteristic(OTAService.M4Version.uuid)

    /**
     * The cached device address keys every encryptor lookup and prefixes log lines built by
     * buildLogMessage.
     */
    private val address: String = gatt.device.address

    override suspend fun writeMessage(message: OutgoingBleMessage): Delivery {
        logMessage { describeWriteMessage(message) }
        return enqueueToGattWorker(message)
    }

    override fun readMessage(characteristic: BluetoothGattCharacteristic): IncomingBleMessage? {
        logMessage { describeReadCharacteristic(characteristic) }
        // Any RuntimeException from header parsing, decryption or a message constructor is logged
        // with the raw value in hex and turned into a null result, so a malformed value does not
        // propagate to the caller.
        return try {
            parseIncoming(characteristic)
        } catch (e: RuntimeException) {
            val msg = "Unable to parse characteristic ${characteristic.uuid}: ${characteristic.value?.toHexString()}"
            logMessage(LogLevel.Error, e) {
                messageOf(msg)
            }

            null
        }
    }

    private fun messageOf(msg: String): String {
        return msg
    }

    /**
     * Only logs; services and characteristics are already resolved at construction, so start
     * performs no GATT operation.
     */
    override fun start() {
        log.debug { "$address: Initializing" }
    }

    override fun stop() {
        // no-op
    }

    /**
     * Each getter returns the cached lookup and logs at debug whenever it is null, so a device
     * lacking a service logs again on every routing or parsing call that touches it.
     */
    fun getApplianceService(): BluetoothGattService? = applianceService
        .requireService(msg = "No appliance service found")

    fun getCommandCharacteristic(): BluetoothGattCharacteristic? = commandCharacteristic
        .requireCharacteristic(msg = "No command characteristic found")

    fun getDeviceInfoService(): BluetoothGattService? =
        deviceInfoService.requireService(msg = "No device service found")

    fun getOtaControlCharacteristic(): BluetoothGattCharacteristic? =
        otaControlCharacteristic.requireCharacteristic(msg = "No ota control characteristic found")

    fun getOtaDataCharacteristic(): BluetoothGattCharacteristic? =
        otaDataCharacteristic.requireCharacteristic(msg = "No ota data characteristic found")

    fun getOtaService(): BluetoothGattService? =
        otaService.requireService(msg = "No OTA service found")

    fun getOtaVersionVectorCharacteristic(): BluetoothGattCharacteristic? =
        otaVersionVectorCharacteristic.requireCharacteristic(msg = "No ota version vector characteristic found")

    fun getResponseCharacteristic(): BluetoothGattCharacteristic? =
        responseCharacteristic.requireCharacteristic(msg = "No response characteristic found")

    fun getSerialNumberCharacteristic(): BluetoothGattCharacteristic? =
        serialNumberCharacteristic.requireCharacteristic(msg = "No serial number characteristic found")

    fun getSoftwareRevisionCharacteristic(): BluetoothGattCharacteristic? =
        softwareRevisionCharacteristic.requireCharacteristic(msg = "No software revision characteristic found")

    private fun characteristicFor(
        message: OutgoingBleMessage,
    ): BluetoothGattCharacteristic? {
        // The when has no else branch, so every OutgoingBleMessage subtype must be listed here;
        // subtypes mapped to null cannot be sent by this interpreter and end as
        // SimpleDelivery.Failed in enqueueToGattWorker. Setup-status reads and fetches share the
        // OTA control characteristic with control writes.
        return when (message) {
            is OutgoingApplianceMessage -> getCommandCharacteristic()
            is OutgoingSiLabsOtaControlMessage, is ReadOtaSetupStatusMessage, is FetchOtaSetupStatusMessage -> getOtaControlCharacteristic()
            is OutgoingSiLabsOtaDataMessage -> getOtaDataCharacteristic()
            is ReadOtaVersionVector -> getOtaVersionVectorCharacteristic()
            is ReadResponseMessage -> getResponseCharacteristic()
            is ReadSerialNumberMessage -> getSerialNumberCharacteristic()
            is ReadSoftwareRevisionMessage -> getSoftwareRevisionCharacteristic()
            is OutgoingOtaBeginMessage, is OutgoingOtaCompleteMessage, is OutgoingOtaDataMessage,
            is OutgoingRestartViaCharacteristicApplianceMessage, is ReadOtaBufferSize, is ReadOtaManifestMessage,
            is ReadOtaPackageId -> null
        }
    }

    private fun BluetoothGattCharacteristic?.requireCharacteristic(msg: String): BluetoothGattCharacteristic? {
        if (this == null) {
            log.debug { msg }
        }
        return this
    }

    private fun BluetoothGattService?.requireService(msg: String): BluetoothGattService? {
        if (this == null) {
            log.debug { msg }
        }
        return this
    }

    private fun describeWriteMessage(message: OutgoingBleMessage): String {
        return "writeMessage($message)"
    }

    private fun unsupportedMessage(message: OutgoingBleMessage): String {
        return "message not supported: $message"
    }

    private fun describeOutgoingMessage(
        transportHeader: OutgoingSiLabsTransportHeader,
        message: OutgoingBleMessage,
        messageBytes: ByteArray,
        encryptedPayload: ByteArray,
    ): String {
        // Casts to OutgoingApplianceMessage without a check, so this may only be called from the
        // appliance branch of enqueueToGattWorker.
        return "Outgoing Appliance Message: " +
            "Transport Header = [${transportHeader.toString()}], " +
            "Appliance Header = [${(message as OutgoingApplianceMessage).header.toString()}], " +
            "Unencrypted Payload = [${messageBytes.toHexString()}], " +
            "Encrypted Payload = [${encryptedPayload.toHexString()}]"
    }

    private fun logMessage(
        level: LogLevel = LogLevel.Debug,
        e: Throwable? = null,
        message: () -> String
    ) {
        // Each level forwards to the matching logger call, passing the throwable only for Warn and
        // Error; the message lambda is invoked only inside the logger's own lambda, and Off drops
        // the message without evaluating it.
        when (level) {
            LogLevel.Verbose -> {
                log.verbose { buildLogMessage(message) }
            }
            LogLevel.Debug -> {
                log.debug { buildLogMessage(message) }
            }
            LogLevel.Info -> {
                log.info { buildLogMessage(message) }
            }
            LogLevel.Warn -> {
                log.warn(e) { buildLogMessage(message) }
            }
            LogLevel.Error -> {
                log.error(e) { buildLogMessage(message) }
            }
            LogLevel.Off -> { /*No-op*/
            }
        }
    }

    private fun buildLogMessage(message: () -> String) = "[BLE] [$address] ${message()}"


    /**
     * Used for reads as well as writes, since both report only a GATT status that
     * AndroidGattWorker.toDelivery maps to a Delivery.
     */
    private fun logWriteResult(message: OutgoingBleMessage, status: Int) {
        log.debug {
            "Result for $message: status = $status, delivery = ${AndroidGattWorker.toDelivery(status)}"
        }
    }

    private fun describeReadCharacteristic(characteristic: BluetoothGattCharacteristic): String {
        return "readMessage(${characteristic.uuid}): ${characteristic.value?.toHexString()}"
    }

    private fun describeNoBytesMessage(): String {
        return "Read response characteristic: No bytes, long read"
    }

    private fun describeOtaSetupStatus(
        bytes: ByteArray,
        message: IncomingOtaSetupStatusMessage
    ): String {
        return "Read OTA control characteristic for OTA_SETUP status: ${bytes.toHexString()}, Parsed = $message"
    }

    private fun describeOtaVersionVector(bytes: ByteArray, message: IncomingOtaVersionVectorMessage): String {
        return "Read OTA version vector characteristic: ${bytes.toHexString()}, Parsed = $message"
    }

    private fun describeReadResponse(
        transportHeader: IncomingSiLabsTransportHeader,
        message: IncomingRawResponseMessage
    ): String {
        return "Read response characteristic: Transport Header = [${transportHeader.toString()}], " +
            "Raw Response Payload = [${message.bytes.toHexString()}]"
    }

    private fun describeSerialNumber(
        bytes: ByteArray,
        message: IncomingSerialNumberMessage
    ): String {
        return "Read serial number characteristic: ${bytes.toHexString()}, Parsed = $message"
    }

    private fun describeSoftwareRevision(
        bytes: ByteArray,
        message: IncomingSoftwareRevisionMessage
    ): String {
        return "Read software revision characteristic: ${bytes.toHexString()}, Parsed = $message"
    }

    private fun describeUnknownCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): String {
        return "Read unknown characteristic ${characteristic.uuid}: ${value.toHexString()}"
    }

    private fun describeDecryptedResponse(
        transportHeader: IncomingSiLabsTransportHeader,
        message: IncomingRawResponseMessage
    ): String {
        return "Read response characteristic: Transport Header = [${transportHeader.toString()}], " +
            "Raw Response Payload = [${message.bytes.toHexString()}]"
    }

    private fun envelopeMessage(siLabsEncryptedEnvelope: SiLabsEncryptionEnvelope): String {
        return "Encryption envelope = $siLabsEncryptedEnvelope"
    }

    private fun decryptErrorMessage(result: ByteArrayResult): String {
        return "Error decrypting message (${result.getError()})"
    }

    /**
     * The run block yields null when characteristicFor finds no characteristic or when a branch
     * itself returns null, and the elvis at its end turns both cases into SimpleDelivery.Failed
     * with a warning.
     */
    private suspend fun enqueueToGattWorker(message: OutgoingBleMessage): Delivery = run {
        val characteristic = characteristicFor(message) ?: return@run null

        // encrypted if needed + header
        when (message) {
            is OutgoingApplianceMessage -> {
                // The plain encoding is kept for logging, while the bytes actually written may be
                // its encrypted form.
                val messageBytes = message.encode()
                val encryptor =
                    bleEncryptorLocator.getEncryptor(address, BleEncryptor.EncryptorType.SiLabs)

                // Returns the bytes unchanged when no session is active, the encrypted data when
                // encrypt reports SUCCESS with non-null data, and null otherwise; null makes the
                // branch return JoslEncryptionError(FAILED) without writing anything.
                fun encryptIfNeeded(messageBytes: ByteArray): ByteArray? {
                    val encryptedPayload = encryptor.run {
                        messageBytes.let { bytes ->
                            if (isSessionActive()) {
                                val result = encrypt(bytes)
                                result.data
                                    ?.takeIf {
                                        result.getError() == JoslSecureResult.SUCCESS
                                    } ?: run {
                                    log.error {
                                        "Encryption error: ${result.getError()}"
                                    }
                                    null
                                }
                            } else {
                                bytes
                            }
                        }
                    }
                    return encryptedPayload
                }

                // The header length is the size of the bytes sent, so ciphertext size when
                // encrypted: a 20-byte command encrypted to 36 bytes gets length 36. The encrypted
                // flag follows isSessionActive, except that a SiLabsHandshakeGreetingMessage
                // always gets false.
                encryptIfNeeded(messageBytes)?.run {
                    // transport encryptionLevel have to be sent in plain text
                    val transportHeader = OutgoingSiLabsTransportHeader(
                        sequence = message.sequence,
                        length = size,
                        isEncrypted = encryptor.isSessionActive()
                            .takeIf { message !is SiLabsHandshakeGreetingMessage } ?: false
                    )
                    logMessage { describeOutgoingMessage(transportHeader, message, messageBytes, this) }

                    // The written value is the header bytes followed by the payload, and the
                    // caller stays suspended until the worker reports a status for this write.
                    suspendCancellableCoroutine<Delivery> { cont ->
                        gattWorker.enqueue(
                            AndroidGattAction.WriteCharacteristic(
                                characteristic = characteristic,
                                newCharacteristicValue = transportHeader.toBytes() +
                                    this
                            ) { _, status ->
                                if (cont.isActive) {
                                    // Resuming only while the continuation is active means a
                                    // callback arriving after cancellation or after an earlier
                                    // result is logged and dropped instead of resuming the
                                    // coroutine a second time.
                                    logWriteResult(message, status)
                                    cont.resume(AndroidGattWorker.toDelivery(status))
                                } else {
                                    log.warn { "Ignoring result for $message: status = $status (message already has a result)" }
                                }
                            }
                        )
                    }
                } ?: JoslEncryptionError(JoslSecureResult.FAILED)
            }
            is OutgoingRestartViaCharacteristicApplianceMessage -> {
                logMessage(LogLevel.Error) { unsupportedMessage(message) }
                SimpleDelivery.Failed
            }
            is OutgoingPayloadMessage -> {
                /* writeMessage only, no header */
                writeToCharacteristic(characteristic, message)
            }
            is ReadResponseMessage,
            is ReadOtaSetupStatusMessage,
            is ReadSerialNumberMessage,
            is ReadSoftwareRevisionMessage,
            is ReadOtaVersionVector -> {
                // The resulting Delivery reflects only the read's GATT status; the characteristic
                // value itself is not returned from this call.
                suspendCancellableCoroutine<Delivery> { cont ->
                    gattWorker.enqueue(
                        AndroidGattAction.ReadCharacteristic(
                            characteristic = characteristic
                        ) { _, status ->
                            logWriteResult(message, status)
                            cont.resume(AndroidGattWorker.toDelivery(status))
                        }
                    )
                }
            }
            is ReadOtaBufferSize, is ReadOtaManifestMessage, is ReadOtaPackageId -> {
                /* SiLabs doesn't support writing messages not supported above */
                null
            }
        }
    } ?: SimpleDelivery.Failed.also {
        log.warn { "No characteristic for message: $message" }
    }

    /**
     * Payload messages are written exactly as encoded, with no transport header and no encryption
     * step.
     */
    private suspend fun writeToCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        message: OutgoingPayloadMessage
    ): Delivery {
        return suspendCancellableCoroutine { cont ->
            gattWorker.enqueue(
                AndroidGattAction.WriteCharacteristic(
                    characteristic = characteristic,
                    newCharacteristicValue = message.encode()
                ) { _, status ->
                    logWriteResult(message, status)
                    cont.resume(AndroidGattWorker.toDelivery(status))
                }
            )
        }
    }

    private fun parseIncoming(characteristic: BluetoothGattCharacteristic): IncomingBleMessage? {
        // Branches match by equality against the cached characteristics, so a getter that returns
        // null matches nothing and its characteristic falls to the else branch. A null value on
        // any known characteristic yields null.
        return when (characteristic) {
            getResponseCharacteristic() -> {
                // read characteristic
                characteristic.value?.let { bytes ->
                    if (bytes.isEmpty()) {
                        // An empty value is treated as part of a long read and reported as
                        // IncomingLongReadResponseMessage rather than parsed.
                        logMessage { describeNoBytesMessage() }
                        /* could end up here for a long read, so ignore */
                        IncomingLongReadResponseMessage
                    } else {
                        val buffer = bytes.toByteBuffer()
                        // The header and the payload come from the same buffer, so header parsing
                        // must leave the buffer positioned at the first payload byte for readBytes
                        // below.
                        val transportHeader = IncomingSiLabsTransportHeader(buffer)

                        // A decryption failure yields DecryptionInvalidBleMessage rather than
                        // null, so callers can tell an undecryptable response from an absent one;
                        // on success the sequence from the plain header is kept.
                        if (transportHeader.isEncrypted) {
                            decryptPayload(
                                bytesFromAppliance = buffer.readBytes(),
                                payloadLength = transportHeader.length
                            )?.let { decrypted ->
                                val message = IncomingRawResponseMessage(decrypted.body, transportHeader.sequence)
                                logMessage { describeDecryptedResponse(transportHeader, message) }
                                message
                            } ?: run {
                                logMessage {
                                    "Unable to decrypt response characteristic: ${bytes.toHexString()}"
                                }
                                // Return a special error message instead of null
                                InvalidIncomingBleMessage.DecryptionInvalidBleMessage
                            }
                        } else {
                            // This response is not encrypted
                            logMessage(LogLevel.Warn) {
                                "response characteristic is not encrypted: ${bytes.toHexString()}"
                            }
                            // Unencrypted responses are still accepted, with only a warning, and
                            // carry the bytes after the header as the raw payload.
                            val message = IncomingRawResponseMessage(buffer.readBytes(), transportHeader.sequence)
                            logMessage { describeReadResponse(transportHeader, message) }
                            message
                        }
                    }
                }
            }
            // The version vector, serial number, software revision and OTA control values go to
            // their message constructors whole, with no transport header and no decryption.
            getOtaVersionVectorCharacteristic() -> {
                characteristic.value?.let { bytes ->
                    val message = IncomingOtaVersionVectorMessage(bytes)
                    logMessage { describeOtaVersionVector(bytes, message) }
                    message
                }
            }
            getSerialNumberCharacteristic() -> {
                characteristic.value?.let { bytes ->
                    val message = IncomingSerialNumberMessage(bytes)
                    logMessage { describeSerialNumber(bytes, message) }
                    message
                }
            }
            getSoftwareRevisionCharacteristic() -> {
                characteristic.value?.let { bytes ->
                    val message = IncomingSoftwareRevisionMessage(bytes)
                    logMessage { describeSoftwareRevision(bytes, message) }
                    message
                }
            }
            getOtaControlCharacteristic() -> {
                characteristic.value?.let { bytes ->
                    val message = IncomingOtaSetupStatusMessage(bytes)
                    logMessage { describeOtaSetupStatus(bytes, message) }
                    message
                }
            }
            else -> {
                // A characteristic that matches none of the cached ones is logged at error level
                // and produces no message.
                val value = characteristic.value
                logMessage(LogLevel.Error) {
                    describeUnknownCharacteristic(characteristic, value)
                }
                null
            }
        }
    }
    /**
     * The encryptor is looked up again by address, so decryption uses whatever session the locator
     * holds when the value arrives. The result counts only if the error code is SUCCESS and the
     * data is non-null; any other outcome is logged and gives null.
     */
    private fun decryptPayload(bytesFromAppliance: ByteArray, payloadLength: Int): SiLabsEncryptionEnvelope? {
        // TODO deal with [payloadLength]
        val encryptor =
            bleEncryptorLocator.getEncryptor(address, BleEncryptor.EncryptorType.SiLabs)
        val decrypted = encryptor.decrypt(bytesFromAppliance)
        val decryptedBytes = decrypted.data

        return (
            if (decrypted.getError() == JoslSecureResult.SUCCESS && decryptedBytes != null) {
                SiLabsEncryptionEnvelope(decryptedBytes.toByteBuffer())
            } else {
                logMessage(LogLevel.Error) { decryptErrorMessage(decrypted) }
                null
            }
            )?.also {
                logMessage { envelopeMessage(it) }
            }
    }

    /**
     * Fixed GATT layout of the OTA service, whose UUIDs the interpreter uses to find OTA
     * characteristics at construction.
     */
    object OTAService : GattDefinition.Service {
        override val uuid: UUID = UUID.fromString("1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0")

        /**
         * A new set is built on each access of this property.
         */
        override val characteristics: Set<GattDefinition.Characteristic>
            get() = setOf(Control, Data, VersionVector, NWPVersion, M4Version)

        object Control : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("f7bf3564-fb6d-4e53-88a4-5e37e0326063")
            override val size: Int = 10
            override val flags: Int = 16
        }

        object Data : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("984227f3-34fc-4045-a5d0-2c581f81a153")
            override val size: Int = 4
            override val flags: Int = 16
        }

        object VersionVector : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("430a4a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int = 2
            override val flags: Int = 1
        }

        object NWPVersion : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("4f4a2368-8cca-451e-bfff-cf0e2ee23e9f")
            override val size: Int = 2
            override val flags: Int = 1
        }

        object M4Version : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("0d77cc11-4ac1-49f2-bfa9-cd96ac7a92f8")
            override val size: Int = 2
            override val flags: Int = 1
        }
    }

    /**
     * Holds the decrypted bytes; parseIncoming uses body as the raw response payload.
     */
    data class SiLabsEncryptionEnvelope(val body: ByteArray) {
        /**
         * Takes its bytes from a ByteBuffer through readBytes, as decryptPayload does with the
         * decrypted data.
         */
        constructor(buffer: ByteBuffer) : this(buffer.readBytes())

        /**
         * Data classes compare array properties by reference, so equals and hashCode are
         * overridden to compare body contents: two envelopes holding equal bytes are equal and
         * hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as SiLabsEncryptionEnvelope
            return body.contentEquals(other.body)
        }

        override fun hashCode(): Int = body.contentHashCode()
    }
}
