/*
 * Translates between outgoing and incoming BLE messages and the GATT characteristics of one
 * connected device. At construction it looks up the services and characteristics it knows once,
 * and the getter properties hand back those cached lookups. Outgoing messages flow from
 * writeMessage to enqueueToGattWorker, which picks a characteristic, wraps and encrypts appliance
 * messages, and suspends until the AndroidGattWorker callback reports a status. Incoming values
 * flow from readMessage to parseCharacteristic, which routes by characteristic and, for encrypted
 * ones, strips the transport header and decrypts through decryptEnvelope. Both directions share
 * the one encryptor fetched for the device address.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import org.lighthousegames.logging.logging
import com.zensaro.sdk.cloud.security.BleEncryptor
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.security.ByteArrayResult
import com.zensaro.sdk.cloud.security.JoslSecureResult
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.JoslEncryptionError
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.readBytes
import com.syrerex.util.intToU16Bytes
import org.lighthousegames.logging.LogLevel
import com.syrerex.util.toByteBuffer
import com.syrerex.util.toHex
import com.syrerex.util.toHexString
import com.syrerex.version.MessageFormatVersion
import kotlinx.coroutines.suspendCancellableCoroutine
import java.nio.ByteBuffer
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.resume

/**
 * Defines how to decode and encode messages over a specific appliance's GATT connection.
 */
internal class AndroidSaberInterpreter(
    private val clock: Clock,
    gatt: BluetoothGatt,
    private val gattWorker: AndroidGattWorker,
    bleEncryptorLocator: BleEncryptorLocator,
) : SaberInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor> {

    /**
     * The discovered service fields must stay declared above the characteristic initializers.
     * Those initializers go through the deviceService, applianceService and jotaService getters,
     * which read these backing fields. A field not yet initialized reads as null during
     * construction, so moving it lower would leave every dependent characteristic null.
     */
    private val discoveredApplianceService: BluetoothGattService? =
        gatt.getService(SaberInterpreter.ApplianceService.uuid)
    private val discoveredDeviceService: BluetoothGattService? =
        gatt.getService(SaberInterpreter.DeviceInformationService.uuid)
    /**
     * Each use of a service getter in these initializers logs at debug when that service is
     * absent, so a missing service is logged once for every characteristic looked up through it.
     */
    private val discoveredSerialNumberCharacteristic: BluetoothGattCharacteristic? =
        deviceService?.getCharacteristic(SaberInterpreter.DeviceInformationService.SerialNumber.uuid)
    private val discoveredSoftwareRevisionCharacteristic: BluetoothGattCharacteristic? =
        deviceService?.getCharacteristic(SaberInterpreter.DeviceInformationService.SoftwareRevision.uuid)
    private val discoveredStatusCharacteristic: BluetoothGattCharacteristic? =
        applianceService?.getCharacteristic(SaberInterpreter.ApplianceService.Status.uuid)
    private val discoveredNotificationCharacteristic: BluetoothGattCharacteristic? =
        applianceService?.getCharacteristic(SaberInterpreter.ApplianceService.Notification.uuid)
    private val discoveredCommandCharacteristic: BluetoothGattCharacteristic? =
        applianceService?.getCharacteristic(SaberInterpreter.ApplianceService.Command.uuid)
    private val discoveredSessionCharacteristic: BluetoothGattCharacteristic? =
        applianceService?.getCharacteristic(SaberInterpreter.ApplianceService.Session.uuid)
    private val discoveredResponseCharacteristic: BluetoothGattCharacteristic? =
        applianceService?.getCharacteristic(SaberInterpreter.ApplianceService.Response.uuid)
    private val discoveredJotaService: BluetoothGattService? =
        gatt.getService(SaberInterpreter.JOTAService.uuid)
    private val discoveredOtaBeginCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.Begin.uuid)
    private val discoveredOtaDataCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.Data.uuid)
    private val discoveredOtaCompleteCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.Complete.uuid)
    private val discoveredOtaAbortCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.Abort.uuid)
    private val discoveredOtaStatusCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.Status.uuid)
    private val discoveredOtaBufferSizeCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.BufferSize.uuid)
    private val discoveredOtaManifestCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.Manifest.uuid)
    /**
     * These four fields are read directly rather than through a require getter, so a missing one
     * is never logged.
     */
    val otaPackageIdCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.PackageId.uuid)
    val otaVersionVectorCharacteristic: BluetoothGattCharacteristic? =
        jotaService?.getCharacteristic(SaberInterpreter.JOTAService.VersionVector.uuid)
    val tputService: BluetoothGattService? =
        gatt.getService(SaberInterpreter.TputService.uuid)
    val tputWriteCharacteristic: BluetoothGattCharacteristic? =
        tputService?.getCharacteristic(SaberInterpreter.TputService.WriteCharacteristic.uuid)

    /**
     * Used as the key for the encryptor lookup and as the prefix of every logBle line.
     */
    private val address: String = gatt.device.address

    /**
     * One encryptor per device address. It is shared by the encrypt step in enqueueToGattWorker
     * and by decryptEnvelope, which also asks it whether a secure session is active.
     */
    private val bleEncryptor = bleEncryptorLocator.getEncryptor(address, BleEncryptor.EncryptorType.JOSL)

    /**
     * These getters return the cached lookup unchanged but log again on every access when it is
     * null. parseCharacteristic compares each incoming value against many of them, so one read can
     * log several missing-characteristic lines.
     */
    val applianceService: BluetoothGattService?
        get() = discoveredApplianceService.requireService("No appliance service found")
    val deviceService: BluetoothGattService?
        get() = discoveredDeviceService.requireService("No device service found")
    val jotaService: BluetoothGattService?
        get() = discoveredJotaService.requireService("No OTA service found")
    val commandCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredCommandCharacteristic.requireCharacteristic("No command characteristic found")
    val notificationCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredNotificationCharacteristic.requireCharacteristic("No notification characteristic found")
    val otaAbortCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaAbortCharacteristic.requireCharacteristic("No ota abort characteristic found")
    val otaBeginCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaBeginCharacteristic.requireCharacteristic("No ota begin characteristic found")
    val otaBufferSizeCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaBufferSizeCharacteristic.requireCharacteristic("No ota buffer size characteristic found")
    val otaCompleteCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaCompleteCharacteristic.requireCharacteristic("No ota complete characteristic found")
    val otaDataCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaDataCharacteristic.requireCharacteristic("No ota data characteristic found")
    val otaManifestCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaManifestCharacteristic.requireCharacteristic("No ota manifest characteristic found")
    val otaStatusCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredOtaStatusCharacteristic.requireCharacteristic("No ota status characteristic found")
    val responseCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredResponseCharacteristic.requireCharacteristic("No response characteristic found")
    val serialNumberCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredSerialNumberCharacteristic.requireCharacteristic("No serial number characteristic found")
    val sessionCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredSessionCharacteristic.requireCharacteristic("No session characteristic found")
    val softwareRevisionCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredSoftwareRevisionCharacteristic.requireCharacteristic("No software revision characteristic found")
    val statusCharacteristic: BluetoothGattCharacteristic?
        get() = discoveredStatusCharacteristic.requireCharacteristic("No status characteristic found")

    /**
     * Only logs; all service and characteristic lookups already happened at construction.
     */
    override fun start() {
        Logr.logDebug("SaberInterpreter", "$address: Initializing")
    }

    override fun stop() {
    }

    /**
     * Any RuntimeException from parsing is logged with the raw hex and turned into null, so a
     * caller sees either a parsed message or null. Examples are a BufferUnderflowException from a
     * truncated value, or an index past the end of a short one.
     */
    override fun readMessage(characteristic: BluetoothGattCharacteristic): IncomingBleMessage? {
        logBle { characteristic.describeReadMessage() }
        return try {
            parseCharacteristic(characteristic)
        } catch (e: RuntimeException) {
            val message = "Unable to parse characteristic ${characteristic.uuid}: ${characteristic.value?.toHexString()}"
            logBle(LogLevel.Error, e) { message }
            null
        }
    }

    /**
     * Logs the request and delegates; the returned Delivery comes from enqueueToGattWorker.
     */
    override suspend fun writeMessage(message: OutgoingBleMessage): Delivery {
        logBle { message.describeWriteMessage() }
        return enqueueToGattWorker(message)
    }

    /**
     * Resolves the target characteristic first and fails fast with SimpleDelivery.Failed if there
     * is none, before anything is enqueued. Then it branches on the message type. Appliance
     * messages are enveloped, encrypted and written. Payload messages are written as encoded. Read
     * requests enqueue a read. Every GATT path suspends until the worker callback runs and maps
     * its status with AndroidGattWorker.toDelivery.
     */
    private suspend fun enqueueToGattWorker(message: OutgoingBleMessage): Delivery {
        logBle { message.describeWritingMessage() }
        val characteristic = characteristicFor(message)
        if (characteristic == null) {
            Logr.logWarn("SaberInterpreter", "No characteristic for message: $message")
            return SimpleDelivery.Failed
        }
        // The when covers the OutgoingBleMessage subtypes by group, so it needs a branch for each
        // subtype.
        return when (message) {
            is OutgoingApplianceMessage -> {
                // Only bodyLength carries a value; every other header and footer field is sent as
                // zero. Example: a 10-byte body becomes an 18-byte envelope of 6 header bytes
                // (four zeros plus the length 10 in two bytes), the 10 body bytes, then two zero
                // footer bytes.
                val messageBody = message.encode()
                val envelope = EncryptionEnvelope(
                    EncryptionHeader(
                        headerByte = 0x00,
                        messageCount = 0,
                        verificationCode = 0x00,
                        messageType = 0x00,
                        bodyLength = messageBody.size
                    ),
                    messageBody,
                    EncryptionFooter(
                        crc8 = 0x00,
                        tailByte = 0x00
                    )
                )
                val bytes = envelope.toBytes()
                // The whole envelope, header and footer included, is what gets encrypted.
                val joslResult = bleEncryptor.encrypt(bytes)
                val encrypted = joslResult.data
                // Writing happens only when encryption reports SUCCESS and returns data. Otherwise
                // nothing is enqueued and the error code comes back as a JoslEncryptionError
                // delivery.
                if (joslResult.getError() == JoslSecureResult.SUCCESS && encrypted != null) {
                    // The transport header holds the message sequence and the ciphertext length,
                    // not the plaintext length. It is prepended outside the encryption.
                    val header = TransportHeader(message.sequence, encrypted.size)
                    logBle { describeOutgoingApplianceMessage(header, message, messageBody, encrypted) }
                    // Suspends until the write callback resumes it. If the coroutine was cancelled
                    // or already resumed, cont.isActive is false, and the late status is only
                    // logged instead of resuming again.
                    suspendCancellableCoroutine<Delivery> { cont ->
                        gattWorker.enqueue(
                            AndroidGattAction.WriteCharacteristic(
                                characteristic,
                                header.toBytes() + encrypted
                            ) { _, status ->
                                // The worker may report more than once; only the first result counts
                                if (cont.isActive) {
                                    message.reportResult(status)
                                    cont.resume(AndroidGattWorker.toDelivery(status))
                                } else {
                                    Logr.logWarn(
                                        "SaberInterpreter",
                                        "Ignoring result for $message: status = $status (message already has a result)"
                                    )
                                }
                            }
                        )
                    }
                } else {
                    JoslEncryptionError(joslResult.getError())
                }
            }
            is OutgoingPayloadMessage -> {
                // Restart messages need several writes, while other payload messages need a single
                // plain write.
                when (message) {
                    is OutgoingRestartViaCharacteristicApplianceMessage -> {
                        // characteristicFor checked tputWriteCharacteristic for this message. The
                        // writes below, however, go to every characteristic of the throughput
                        // service.
                        val service = tputService
                        if (service == null) {
                            Logr.logWarn("SaberInterpreter", "No restart appliance service")
                            return SimpleDelivery.Failed
                        }
                        // Writes run one after another, and each waits for its callback before the
                        // next is enqueued. With no characteristics the list stays empty, and all
                        // on an empty list is true, so that case reports Success.
                        val deliveries = ArrayList<Delivery>()
                        service.characteristics.forEach { characteristic ->
                            logBle { describeRestartCharacteristicWrite(characteristic, message) }
                            deliveries.add(writeToCharacteristic(characteristic, message))
                        }
                        // A single failed write makes the whole restart report Failed, even if the
                        // others were delivered.
                        if (deliveries.all { it.isDelivered }) {
                            Logr.logDebug("SaberInterpreter", "Successfully wrote to all restart characteristics")
                            SimpleDelivery.Success
                        } else {
                            Logr.logWarn("SaberInterpreter", "Did not successfully write to all restart characteristics")
                            SimpleDelivery.Failed
                        }
                    }
                    else -> {
                        // Written as message.encode() bytes, with none of the envelope, encryption
                        // or transport header used for appliance messages.
                        writeToCharacteristic(characteristic, message)
                    }
                }

            }
            is ReadResponseMessage,
            is ReadOtaSetupStatusMessage,
            is ReadOtaBufferSize,
            is ReadOtaManifestMessage,
            is ReadOtaPackageId,
            is ReadOtaVersionVector,
            is ReadSerialNumberMessage,
            is ReadSoftwareRevisionMessage -> {
                // The callback ignores its first argument, so this Delivery carries only the read
                // status, not the value read. Unlike the appliance write, this callback has no
                // isActive check.
                suspendCancellableCoroutine<Delivery> { cont ->
                    gattWorker.enqueue(
                            AndroidGattAction.ReadCharacteristic(characteristic) { _, status ->
                                message.reportResult(status)
                                cont.resume(AndroidGattWorker.toDelivery(status))
                            }
                    )
                }
            }
        }
    }

    /**
     * Shared by the restart writes and the plain payload write. It suspends until the worker's
     * write callback runs, logs the status, and maps it with toDelivery.
     */
    private suspend fun writeToCharacteristic(characteristic: BluetoothGattCharacteristic, message: OutgoingPayloadMessage): Delivery {
        return suspendCancellableCoroutine { cont ->
            gattWorker.enqueue(
                AndroidGattAction.WriteCharacteristic(characteristic, message.encode()) { _, status ->
                    message.reportResult(status)
                    cont.resume(AndroidGattWorker.toDelivery(status))
                }
            )
        }
    }

    /**
     * The when has no else branch, so it must name every OutgoingBleMessage subtype, and a new
     * subtype needs a branch here. Four message types map to null outright. That null, or a
     * missing characteristic, makes enqueueToGattWorker return Failed.
     */
    private fun characteristicFor(message: OutgoingBleMessage): BluetoothGattCharacteristic? {
        return when (message) {
            is OutgoingApplianceMessage -> commandCharacteristic
            is ReadResponseMessage -> responseCharacteristic
            is ReadOtaManifestMessage -> otaManifestCharacteristic
            is OutgoingOtaBeginMessage -> otaBeginCharacteristic
            is OutgoingOtaDataMessage -> otaDataCharacteristic
            is OutgoingOtaCompleteMessage -> otaCompleteCharacteristic
            is ReadOtaBufferSize -> otaBufferSizeCharacteristic
            is ReadOtaPackageId -> otaPackageIdCharacteristic
            is ReadOtaVersionVector -> otaVersionVectorCharacteristic
            is ReadSerialNumberMessage -> serialNumberCharacteristic
            is ReadSoftwareRevisionMessage -> softwareRevisionCharacteristic
            is OutgoingRestartViaCharacteristicApplianceMessage -> tputWriteCharacteristic
            is OutgoingSiLabsOtaControlMessage, is OutgoingSiLabsOtaDataMessage,
            is ReadOtaSetupStatusMessage, is FetchOtaSetupStatusMessage -> null
        }
    }

    /**
     * Logs msg at debug when the receiver is null and returns the receiver unchanged either way,
     * so callers still have to handle null.
     */
    private fun BluetoothGattService?.requireService(msg: String): BluetoothGattService? {
        this ?: Logr.logDebug("SaberInterpreter", msg)
        return this
    }

    private fun BluetoothGattCharacteristic?.requireCharacteristic(msg: String): BluetoothGattCharacteristic? {
        this ?: Logr.logDebug("SaberInterpreter", msg)
        return this
    }

    /**
     * Only logs the status and the Delivery it maps to; the message and the returned result are
     * untouched.
     */
    private fun OutgoingBleMessage.reportResult(status: Int) {
        val delivery = AndroidGattWorker.toDelivery(status)
        Logr.logDebug("SaberInterpreter", "Result for $this: status = $status, delivery = $delivery")
    }

    /**
     * Compares the characteristic with the cached getters using equals, in branch order, and the
     * first match wins. A getter that is null matches nothing. A null value yields null in every
     * branch. receivedTime is taken once per call but used only by the status branch.
     */
    private fun parseCharacteristic(characteristic: BluetoothGattCharacteristic): IncomingBleMessage? {
        val receivedTime = Instant.ofEpochMilli(clock.currentTimeMillis())
        return when(characteristic) {
            // Status and notification values are encrypted. parseEncryptedMessage returns
            // DecryptionInvalidBleMessage on a failed decrypt, not null.
            statusCharacteristic -> characteristic.value?.parseEncryptedMessage("status characteristic") {
                IncomingSessionStatusMessage.parse(receivedTime, it)
            }
            responseCharacteristic -> {
                val bytes = characteristic.value
                if (bytes == null) {
                    null
                } else if (bytes.isEmpty()) {
                    logBle { "Read response characteristic: No bytes, long read" }
                    IncomingLongReadResponseMessage
                } else {
                    val buffer = bytes.toByteBuffer()
                    // TransportHeader consumes its bytes from the buffer first, so readBytes()
                    // then takes the bytes after the header for decryption.
                    val header = TransportHeader(buffer)
                    decryptEnvelope("response characteristic", buffer.readBytes())?.let {
                        IncomingRawResponseMessage(it.body, header.sequence).also { message ->
                            logBle { describeRawResponse(header, message) }
                        }
                    }
                        ?: InvalidIncomingBleMessage.DecryptionInvalidBleMessage.also {
                            logBle { describeResponseDecryptFailure(bytes) }
                        }
                }
            }
            notificationCharacteristic -> {
                characteristic.value?.parseEncryptedMessage("notification characteristic") {
                    IncomingNotificationMessage(it)
                }
            }
            otaManifestCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingOtaManifestMessage(it).also { message ->
                        logBle { describeOtaManifest(it, message) }
                    }
                }
            }
            otaBufferSizeCharacteristic -> {
                // Every read of the buffer-size characteristic enqueues the OTA status
                // subscription again, before the value is parsed.
                subscribeOtaStatus()
                val bytes = characteristic.value
                bytes?.let {
                    IncomingOtaBufferSizeMessage(it).also { message ->
                        logBle { describeOtaBufferSize(it, message) }
                    }
                }
            }
            otaStatusCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingOtaStatusMessage(it).also { message ->
                        logBle { describeOtaStatus(it, message) }
                    }
                }
            }
            otaPackageIdCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingOtaPackageIdMessage(it).also { message ->
                        logBle { describeOtaPackageId(it, message) }
                    }
                }
            }
            otaVersionVectorCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingOtaVersionVectorMessage(it).also { message ->
                        logBle { describeOtaVersionVector(it, message) }
                    }
                }
            }
            serialNumberCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingSerialNumberMessage(it).also { message ->
                        logBle { describeSerialNumber(it, message) }
                    }
                }
            }
            softwareRevisionCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingSoftwareRevisionMessage(it).also { message ->
                        logBle { describeSoftwareRevision(it, message) }
                    }
                }
            }
            tputWriteCharacteristic -> {
                val bytes = characteristic.value
                bytes?.let {
                    IncomingRestartByCharacteristicApplianceMessage(it).also { message ->
                        logBle { describeRestartCharacteristicRead(it, message) }
                    }
                }
            }
            else -> {
                // Unknown characteristics are only logged with their hex value and never parsed.
                characteristic.value?.let {
                    logBle { describeUnknownCharacteristic(characteristic, it) }
                }
                null
            }
        }
    }

    /**
     * Follows the same header-then-decrypt steps as the response branch. The decrypted body is
     * wrapped with the transport sequence in an ApplianceMessageEnvelope and passed to block. A
     * failed decrypt logs the whole received value and returns DecryptionInvalidBleMessage.
     */
    private fun ByteArray.parseEncryptedMessage(slug: String, block: (ApplianceMessageEnvelope) -> IncomingBleMessage): IncomingBleMessage {
        val buffer = toByteBuffer()
        val header = TransportHeader(buffer)
        return decryptEnvelope(slug, buffer.readBytes())?.let {
            ApplianceMessageEnvelope(it.body, header.sequence)
                .let { envelope ->
                    block(envelope).also {
                        logBle { describeReadParsed(slug, header, envelope, it) }
                    }
                }
        } ?: InvalidIncomingBleMessage.DecryptionInvalidBleMessage.also {
            logBle { describeDecryptFailure(slug, this) }
        }
    }

    /**
     * Returns one of three things: the decrypted data parsed as an envelope, the received bytes
     * parsed as an envelope for older devices, or null on any other outcome.
     */
    private fun decryptEnvelope(slug: String, bytesFromAppliance: ByteArray): EncryptionEnvelope? {
        logBle { describeData(slug, bytesFromAppliance) }
        val secureResult = bleEncryptor.decrypt(bytesFromAppliance)
        val dataFromAppliance = secureResult.data
        val error = secureResult.getError()

        // This is the plaintext fallback. It applies when decryption failed, no session is active,
        // the value has at least seven bytes, byte 2 is zero and byte 6 is below ORRERY.value. In
        // envelope layout, byte 2 is the verification code slot and byte 6 is the first body byte.
        // The size check keeps index 6 in range. Example: a failed decrypt of such a value, with
        // no session, is parsed unencrypted.
        if (error != JoslSecureResult.SUCCESS &&
            !bleEncryptor.isSessionActive() &&
            bytesFromAppliance.size > 6 &&
            bytesFromAppliance[2] == 0.toByte() &&
            bytesFromAppliance[6] < MessageFormatVersion.ORRERY.value) { // Devices older than ORRERY send unencrypted data
            logBle(LogLevel.Error) { describeDecryptionError(slug, secureResult, bytesFromAppliance) }
            return EncryptionEnvelope(bytesFromAppliance.toByteBuffer())
        }

        val decryptedData: EncryptionEnvelope?
        if (secureResult.getError() == JoslSecureResult.SUCCESS && dataFromAppliance != null) {
            logBle { describeDecryptedData(slug, dataFromAppliance) }
            // Even a successful decrypt is kept only when byte 2 of the received value is zero or
            // a session is active; otherwise the result is null. A received value shorter than
            // three bytes makes this index throw, which readMessage catches.
            if (bytesFromAppliance[2] == 0.toByte() || bleEncryptor.isSessionActive()) {
                decryptedData = EncryptionEnvelope(dataFromAppliance.toByteBuffer())
            } else {
                logBle(LogLevel.Error) { describeNoSecureSession(slug) }
                decryptedData = null
            }
        } else {
            logBle(LogLevel.Error) { describeEncryptionError(slug, secureResult) }
            decryptedData = null
        }

        // The log line runs only for a non-null envelope; failures were already logged above.
        return decryptedData?.also {
            logBle { describeEncryptionEnvelope(slug, it) }
        }
    }

    /**
     * For each descriptor matching the UUID, it enqueues two actions in order. First it enables
     * local notification for the status characteristic, then it writes the enable value to that
     * descriptor. With no matching descriptor nothing is enqueued, and only the info line is
     * logged.
     */
    private fun subscribeOtaStatus() {
        Logr.logInfo("SaberInterpreter", "Subscribe to OTA Status")
        otaStatusCharacteristic?.let {
            // Only the client characteristic configuration descriptor takes the enable value.
            it.descriptors.filter { d -> d.uuid == UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") }.forEach { descriptor ->
                gattWorker.enqueue(
                    AndroidGattAction.SetCharacteristicNotification(it, true)
                )
                gattWorker.enqueue(
                    AndroidGattAction.WriteDescriptor(
                        descriptor,
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    )
                )
            }
        } ?: Logr.logError("SaberInterpreter", "Unable to subscribe to OTA status as it's null")
    }

    private fun describeRestartCharacteristicRead(bytes: ByteArray, message: IncomingRestartByCharacteristicApplianceMessage): String {
        val contentStr = bytes.toHexString()
        return "Read restart appliance characteristic: $contentStr, Parsed = $message"
    }

    private fun describeRestartCharacteristicWrite(
        characteristic: BluetoothGattCharacteristic,
        message: OutgoingRestartViaCharacteristicApplianceMessage
    ): String {
        // Encodes the message again just to build the log text, and only when the logger evaluates
        // this lambda.
        return "Writing to restart characteristic ${characteristic.uuid} values = ${message.encode().toHexString()}"
    }

    private fun describeUnknownCharacteristic(characteristic: BluetoothGattCharacteristic, bytes: ByteArray): String {
        val uuidStr = characteristic.uuid
        val bytesStr = bytes.toHexString()
        return "Read unknown characteristic $uuidStr: $bytesStr"
    }

    private fun describeReadParsed(
        slug: String,
        header: TransportHeader,
        envelope: ApplianceMessageEnvelope,
        message: IncomingBleMessage
    ): String {
        // Relies on the toString of TransportHeader and of the envelope header for the bracketed
        // parts.
        return "Read $slug: Transport Header = [${header}], " +
                "Appliance Header = [${envelope.header}], " +
                "Message Payload = [${envelope.payload.toHexString()}], Parsed = $message"
    }

    private fun describeResponseDecryptFailure(bytes: ByteArray): String {
        return "Unable to decrypt response characteristic: ${bytes.toHexString()}"
    }

    private fun describeData(slug: String, bytesFromAppliance: ByteArray): String {
        return "[$slug] Data From Appliance: ${bytesFromAppliance.toHexString()}"
    }

    private fun describeDecryptFailure(slug: String, bytes: ByteArray): String {
        return "Unable to decrypt $slug: ${bytes.toHexString()}"
    }

    private fun describeEncryptionEnvelope(slug: String, it: EncryptionEnvelope): String {
        return "[$slug] Encryption envelope = $it"
    }

    private fun describeDecryptionError(
        slug: String,
        secureResult: ByteArrayResult,
        bytesFromAppliance: ByteArray
    ): String {
        // Indexes byte 6 directly; it is only called from the fallback branch that has already
        // checked size > 6.
        return "[$slug] Got decryption error (${secureResult.getError()}) and isSecureSession = " +
                "${bleEncryptor.isSessionActive()}. Message version = ${bytesFromAppliance[6].toInt()} " +
                "Accepting data as it must be from device < ORRERY"
    }

    private fun describeNoSecureSession(slug: String): String {
        return "[$slug] Received Encrypted data from appliance without secure session"
    }

    private fun describeEncryptionError(slug: String, secureResult: ByteArrayResult): String {
        return "[$slug] Error decrypting message (${secureResult.getError()})"
    }

    private fun describeDecryptedData(
        slug: String,
        dataFromAppliance: ByteArray
    ): String {
        return "[$slug] Decrypted Data: ${dataFromAppliance.toHexString()}"
    }

    private fun describeOtaManifest(bytes: ByteArray, it: IncomingOtaManifestMessage): String {
        return describeOtaCharacteristic(bytes, it, "OTA manifest")
    }

    private fun describeOtaBufferSize(bytes: ByteArray, it: IncomingOtaBufferSizeMessage): String {
        return describeOtaCharacteristic(bytes, it, "OTA buffer size")
    }

    private fun describeOtaStatus(bytes: ByteArray, it: IncomingOtaStatusMessage): String {
        return describeOtaCharacteristic(bytes, it, "OTA status")
    }

    private fun describeSerialNumber(bytes: ByteArray, it: IncomingSerialNumberMessage): String {
        return describeOtaCharacteristic(bytes, it, "serial number")
    }

    private fun describeSoftwareRevision(bytes: ByteArray, it: IncomingSoftwareRevisionMessage): String {
        return describeOtaCharacteristic(bytes, it, "software revision")
    }

    private fun describeOtaVersionVector(bytes: ByteArray, message: IncomingOtaVersionVectorMessage): String {
        return describeOtaCharacteristic(bytes, message, "OTA version vector")
    }

    /**
     * Shared formatter for the plain-value reads, including serial number and software revision.
     */
    private fun describeOtaCharacteristic(bytes: ByteArray, message: IncomingBleMessage, slug: String): String {
        return "Read $slug characteristic: ${bytes.toHexString()}, Parsed = $message"
    }

    private fun describeRawResponse(
        header: TransportHeader,
        message: IncomingRawResponseMessage
    ): String {
        return "Read response characteristic: Transport Header = [${header}], " +
                "Raw Response Payload = [${message.bytes.toHexString()}]"
    }

    private fun OutgoingBleMessage.describeWriteMessage(): String {
        return "writeMessage($this)"
    }

    private fun describeOtaPackageId(bytes: ByteArray, it: IncomingOtaPackageIdMessage): String {
        return describeOtaCharacteristic(bytes, it, "OTA package ID")
    }

    /**
     * A null value appears as the text null in the log.
     */
    private fun BluetoothGattCharacteristic.describeReadMessage(): String {
        return "readMessage($uuid): ${value?.toHexString()}"
    }

    private fun OutgoingBleMessage.describeWritingMessage(): String {
        return "Writing message: $this"
    }

    private fun describeOutgoingApplianceMessage(
        header: TransportHeader,
        message: OutgoingApplianceMessage,
        messageBody: ByteArray,
        encrypted: ByteArray
    ): String {
        // Logs both plaintext and ciphertext of the payload, and only when the logger evaluates
        // it.
        return "Outgoing Appliance Message: Transport Header = [${header}], " +
                "Appliance Header = [${message.header}], " +
                "Unencrypted Payload = [${messageBody.toHexString()}], Encrypted Payload = [${encrypted.toHexString()}]"
    }

    /**
     * Defers building the prefixed text, so message() runs only if the logger evaluates it. The
     * throwable is attached only at Warn and Error and dropped at other levels, and Off logs
     * nothing.
     */
    private fun logBle(level: LogLevel = LogLevel.Debug, e: Throwable? = null, message: () -> String) {
        val bleMessage = { "[BLE] [$address] ${message()}" }
        when (level) {
            LogLevel.Verbose -> bleLog.verbose { bleMessage() }
            LogLevel.Debug -> bleLog.debug { bleMessage() }
            LogLevel.Info -> bleLog.info { bleMessage() }
            LogLevel.Warn -> e?.let { bleLog.warn(it) { bleMessage() } } ?: bleLog.warn { bleMessage() }
            LogLevel.Error -> e?.let { bleLog.error(it) { bleMessage() } } ?: bleLog.error { bleMessage() }
            LogLevel.Off -> Unit
        }
    }

    private companion object {
        /**
         * One logger with this tag, shared by every instance; the device address goes into each
         * message instead.
         */
        private val bleLog = logging("SaberInterpreter")
    }

    /**
     * Holds header, body and footer in wire order. equals and hashCode are overridden because the
     * data-class defaults compare ByteArray by reference, while contentEquals and contentHashCode
     * compare the bytes.
     */
    private data class EncryptionEnvelope(
        private val header: EncryptionHeader,
        val body: ByteArray,
        private val footer: EncryptionFooter
    ) {
        /**
         * Kotlin evaluates the delegated arguments left to right. So the header is read first, its
         * bodyLength decides how many body bytes are taken, and the two footer bytes come last.
         * Bytes after the footer stay unread, and a buffer too short for the footer makes
         * ByteBuffer.get throw BufferUnderflowException.
         */
        constructor(buffer: ByteBuffer) : this(EncryptionHeader(buffer), buffer)
        private constructor(
            header: EncryptionHeader,
            buffer: ByteBuffer
        ) : this(
            header,
            buffer.readBytes(header.bodyLength),
            EncryptionFooter(buffer)
        )

        /**
         * Example: a 3-byte body gives 6 + 3 + 2 = 11 bytes.
         */
        fun toBytes() = header.toBytes() + body + footer.toBytes()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncryptionEnvelope

            if (header != other.header) return false
            if (!body.contentEquals(other.body)) return false
            if (footer != other.footer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = header.hashCode()
            result = 31 * result + body.contentHashCode()
            result = 31 * result + footer.hashCode()
            return result
        }

        override fun toString(): String {
            val bodyOfStr = body.toHexString()
            return "EncryptionEnvelope(" +
                    "header=$header, " +
                    "body=$bodyOfStr, " +
                    "footer=$footer)"
        }
    }

    /**
     * Header preceding the encrypted body: header byte, message count, verification code,
     * message type and the length of the body that follows.
     */
    private data class EncryptionHeader(
        val headerByte: Byte,
        val messageCount: Int,
        val verificationCode: Byte,
        val messageType: Byte,
        val bodyLength: Int,
    ) {
        /**
         * Reads six bytes in order: the header byte; the message count as unsigned, 0 to 255; the
         * verification code; the message type; then a two-byte unsigned length, 0 to 65535, read
         * with the buffer's byte order.
         */
        constructor(buffer: ByteBuffer) : this(
            buffer.get(),
            buffer.get().toUByte().toInt(),
            buffer.get(),
            buffer.get(),
            buffer.short.toUShort().toInt()
        )
        override fun toString() = "EncryptionHeader(${
            listOf(
                "headerByte=0x${headerByte.toHex()}",
                "messageCount=$messageCount",
                "verificationCode=0x${verificationCode.toHex()}",
                "messageType=0x${messageType.toHex()}",
                "bodyLength=$bodyLength",
            ).joinToString()
        })"

        /**
         * Inverse of the buffer constructor. messageCount.toByte() keeps only the low 8 bits, so
         * 300 would be written as 44.
         */
        fun toBytes(): ByteArray {
            val bytes = byteArrayOf(
                headerByte,
                messageCount.toByte(),
                verificationCode,
                messageType,
            )
            return bytes + bodyLength.intToU16Bytes()
        }
    }

    /**
     * Trailer following the encrypted body: a CRC byte and a tail byte.
     */
    private data class EncryptionFooter(
        val crc8: Byte,
        val tailByte: Byte
    ) {
        /**
         * Takes exactly the two bytes after the body, CRC first, then the tail byte.
         */
        constructor(buffer: ByteBuffer) : this(buffer.get(), buffer.get())

        fun toBytes(): ByteArray {
            return byteArrayOf(
                crc8,
                tailByte,
            )
        }

        override fun toString() =
            "EncryptionFooter(crc8=0x${crc8.toHex()}, tailByte=0x${tailByte.toHex()})"
    }

}
