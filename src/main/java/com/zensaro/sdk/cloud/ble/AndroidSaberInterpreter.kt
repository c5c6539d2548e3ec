/*
 * Turns an Android GATT connection into typed BLE messages for one appliance: services and
 * characteristics are looked up once at construction, and each getter returns the cached one.
 * readMessage matches a characteristic against those cached ones and parses its value. Status,
 * notification and response values are split into a transport header and a ciphertext, which
 * decryptEnvelope unwraps. writeMessage picks the target characteristic, encrypts appliance
 * commands inside an EncryptionEnvelope, queues a GATT action on the shared gattWorker and
 * suspends until the worker's callback status is mapped to a Delivery. One encryptor, found by
 * device address, serves every encrypt and decrypt, so its session state decides what incoming
 * data is accepted.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService

import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.messaging.Cancelled
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.messaging.GattError
import com.zensaro.sdk.cloud.messaging.JoslEncryptionError
import com.zensaro.sdk.cloud.messaging.SimpleDelivery
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.security.JoslSecureResult
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.readBytes
import com.zensaro.util.readU16
import com.zensaro.util.readU8
import com.zensaro.util.toByteBuffer
import com.zensaro.util.toBytes
import com.zensaro.util.toHexString
import com.zensaro.version.MessageFormatVersion

import java.nio.ByteBuffer
import java.time.Instant
import java.util.UUID

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.lighthousegames.logging.logging

/**
 * Implements SaberInterpreter with the Android GATT types, so every getter hands back platform
 * service and characteristic objects taken from the given gatt.
 */
internal class AndroidSaberInterpreter(
  private val clock: Clock,
  gatt: BluetoothGatt,
  private val gattWorker: AndroidGattWorker,
  bleEncryptorLocator: BleEncryptorLocator,
) : SaberInterpreter<
  BluetoothGattService,
  BluetoothGattCharacteristic,
  BluetoothGattDescriptor,
  > {
  /**
   * Property initializers run in declaration order, so each service must be declared above the
   * characteristics that read it through its getter. If a service were moved below them, that
   * getter would still see null and the characteristics would stay null. BluetoothGatt.getService
   * returns null when the service is not on the device.
   */
  private val applianceService =
    gatt.getService(SaberInterpreter.ApplianceService.uuid)
  private val deviceService =
    gatt.getService(SaberInterpreter.DeviceService.uuid)
  /**
   * Resolved through getDeviceService(), so a missing device service logs and leaves both device
   * characteristics null.
   */
  private val serialNumberCharacteristic =
    getDeviceService()?.getCharacteristic(SaberInterpreter.DeviceService.SerialNumber.uuid)
  private val softwareRevisionCharacteristic =
    getDeviceService()?.getCharacteristic(SaberInterpreter.DeviceService.SoftwareRevision.uuid)
  private val statusCharacteristic =
    getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Status.uuid)
  private val notificationCharacteristic =
    getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Notification.uuid)
  private val commandCharacteristic =
    getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Command.uuid)
  private val sessionCharacteristic =
    getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Session.uuid)
  private val responseCharacteristic =
    getApplianceService()?.getCharacteristic(SaberInterpreter.ApplianceService.Response.uuid)
  /**
   * Must stay above the OTA characteristic fields, which all read it through getJotaService().
   */
  private val jotaService =
    gatt.getService(SaberInterpreter.JOTAService.uuid)
  private val otaBeginCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.Begin.uuid)
  private val otaDataCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.Data.uuid)
  private val otaCompleteCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.Complete.uuid)
  private val otaAbortCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.Abort.uuid)
  private val otaStatusCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.Status.uuid)
  private val otaBufferSizeCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.BufferSize.uuid)
  private val otaManifestCharacteristic =
    getJotaService()?.getCharacteristic(SaberInterpreter.JOTAService.Manifest.uuid)
  private val otaPackageIdCharacteristic =
    getJotaService()?.getCharacteristic (SaberInterpreter.JOTAService.PackageId.uuid)
  private val otaVersionVectorCharacteristic =
    getJotaService()?.getCharacteristic (SaberInterpreter.JOTAService.VersionVector.uuid)
  /**
   * Read directly by the restart characteristic below, without the logging check.
   */
  private val restartApplianceService =
    gatt.getService(SaberInterpreter.RestartApplianceService.uuid)
  private val restartApplianceCharacteristic =
    getRestartApplianceService()?.getCharacteristic(
      SaberInterpreter.RestartApplianceService.RestartApplianceCharacteristic.uuid
    )

  /**
   * Key for locating the encryptor and prefix for every logDebug line.
   */
  private val address = gatt.device.address

  /**
   * Located once per interpreter. Its session state is read again on every decrypt, so a session
   * set up later still applies here.
   */
  private val encryptor = bleEncryptorLocator.locate(address)

  /**
   * Only logs. Nothing is subscribed or read when it starts.
   */
  override fun start() {
    Logr.logDebug(TAG, "$address: Initializing")
  }

  override fun stop() {
  }

  /**
   * Queues, for each client configuration descriptor of the OTA status characteristic, a local
   * notification enable followed by a descriptor write. Both go through gattWorker, so they run in
   * queue order rather than at once. If the characteristic has no such descriptor, nothing is
   * queued and nothing is logged.
   */
  private fun subscribeToOtaStatus() {
    Logr.logInfo(TAG, "Subscribe to OTA Status")
    getOtaStatusCharacteristic()?.let { char ->
      char.descriptors.filter { it.uuid == CLIENT_CONFIG_DESCRIPTOR_UUID }.forEach { d ->
        gattWorker.enqueue(
          AndroidGattAction.SetCharacteristicNotification(
            char,
            true
          )
        )
        // The enable value is placed on the descriptor object itself before it is queued.
        d.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gattWorker.enqueue(AndroidGattAction.WriteDescriptor(d))
      }
    } ?: Logr.logError(TAG, "Unable to subscribe to OTA status as it's null")
  }

  // 999 is the status reported for a cancelled GATT action
  private fun Int.toDelivery(): Delivery =
    when (this) {
      // Any status other than success or the cancel value is wrapped unchanged in GattError.
      BluetoothGatt.GATT_SUCCESS -> SimpleDelivery.Success
      999 -> Cancelled
      else -> GattError(this)
    }

  /**
   * Shared path for encrypted characteristics that carry an appliance header. A value that cannot
   * be decrypted yields DecryptionInvalidBleMessage rather than null, so callers can tell an
   * unreadable value apart from an absent one.
   */
  private fun toIncomingBleMessage(
    bytes: ByteArray,
    controlName: String,
    parse: (ApplianceMessageEnvelope) -> IncomingBleMessage
  ): IncomingBleMessage {
    // TransportHeader consumes its fields from the front of the buffer, so the readBytes call that
    // follows gets only what comes after that header.
    val bb = bytes.toByteBuffer()
    val transportHeader = TransportHeader(bb)
    val envelope = decryptEnvelope(bb.readBytes())
    return if (envelope != null) {
      // Pairs the decrypted body with the sequence taken from the unencrypted transport header.
      val ame = ApplianceMessageEnvelope(envelope.body, transportHeader.sequence)
      parse(ame).apply {
        logDebug {
          "Read $controlName: " +
            "Transport Header = [${transportHeader.toDebugString()}], " +
            "Appliance Header = [${applianceHeaderToString(ame.applianceHeader)}], " +
            "Message Payload = [${ame.payload.toHexString()}], " +
            "Parsed = ${this@apply}"
        }
      }
    } else {
      logDebug { "Unable to decrypt $controlName: ${bytes.toHexString()}" }
      InvalidIncomingBleMessage.DecryptionInvalidBleMessage
    }
  }

  /**
   * Returns null when the characteristic has no value or matches none of the cached ones. Each
   * getter in the chain logs when its own characteristic is missing, so reading a characteristic
   * far down the chain can log a "not found" line for every missing one above it.
   */
  override fun readMessage(characteristic: BluetoothGattCharacteristic): IncomingBleMessage? {
    logger.d { "writeMessage($characteristic) ${characteristic.descriptors}" }
    // Taken once per read, but only status messages use it.
    val now = Instant.ofEpochMilli(clock.currentTime)
    val bytes = characteristic.value

    // A getter that finds nothing returns null, and a non-null characteristic never equals null,
    // so a missing characteristic simply never matches.
    return if (characteristic == getStatusCharacteristic()) {
      bytes?.let { value ->
        toIncomingBleMessage(value, "status characteristic") {
          IncomingSessionStatusMessage.fromEnvelope(now, it)
        }
      }
    } else if (characteristic == getResponseCharacteristic()) {
      if (bytes != null) {
        when {
          // An empty value is taken as a long read and skips decryption entirely.
          bytes.isEmpty() -> IncomingLongReadResponseMessage
            .apply { logDebug { "Read response characteristic: No bytes, long read" } }
          else -> {
            // Follows the same header-then-decrypt steps as toIncomingBleMessage, but keeps the
            // decrypted body raw instead of parsing an appliance header.
            val bb = bytes.toByteBuffer()
            val transportHeader = TransportHeader(bb)
            val envelope = decryptEnvelope(bb.readBytes())
            if (envelope != null) {
              val message = IncomingRawResponseMessage(envelope.body, transportHeader.sequence)
              message.apply {
                logDebug {
                    "Read response characteristic: " +
                      "Transport Header = [${transportHeader.toDebugString()}], " +
                      "Raw Response Payload = [${message.bytes.toHexString()}]"
                }
              }
            } else {
              logDebug { "Unable to decrypt response characteristic: ${bytes.toHexString()}" }
              InvalidIncomingBleMessage.DecryptionInvalidBleMessage
            }
          }
        }
      } else null
    } else if (characteristic == getNotificationCharacteristic()) {
      bytes?.let { value ->
        toIncomingBleMessage(value, "notification characteristic") {
          IncomingNotificationMessage(it)
        }
      }
    } else if (characteristic == getOtaManifestCharacteristic()) {
      // OTA and device-information values are parsed from the plain bytes with no transport header
      // and no decryption.
      bytes?.let {
        IncomingOtaManifestMessage(it).apply {
          logDebug { "Read OTA manifest characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getOtaBufferSizeCharacteristic()) {
      // Every read of the buffer size also queues an OTA status subscription. This happens even
      // when the value is null, and again on each such read.
      subscribeToOtaStatus()
      bytes?.let {
        IncomingOtaBufferSizeMessage(it).apply {
          logDebug { "Read OTA buffer size characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getOtaStatusCharacteristic()) {
      bytes?.let {
        IncomingOtaStatusMessage(it).apply {
          logDebug { "Read OTA status characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getOtaPackageIdCharacteristic()) {
      bytes?.let {
        IncomingOtaPackageIdMessage(it).apply {
          logDebug { "Read OTA package ID characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getOtaVersionVectorCharacteristic()) {
      bytes?.let {
        IncomingOtaVersionVectorMessage(it).apply {
          logDebug { "Read OTA version vector characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getSerialNumberCharacteristic()) {
      bytes?.let {
        IncomingSerialNumberMessage(it).apply {
          logDebug { "Read serial number characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getSoftwareRevisionCharacteristic()) {
      bytes?.let {
        IncomingSoftwareRevisionMessage(it).apply {
          logDebug { "Read software revision characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else if (characteristic == getRestartApplianceCharacteristic()) {
      bytes?.let {
        IncomingRestartByCharacteristicApplianceMessage(it).apply {
          logDebug { "Read restart appliance characteristic: ${it.toHexString()}, Parsed = $this" }
        }
      }
    } else {
        // Unknown characteristics are only logged. The result is null whether or not they carried
        // bytes.
        bytes?.apply {
          logDebug { "Read unknown characteristic ${characteristic.uuid}: ${bytes.toHexString()}" }
        }
      null
    }
  }

  /**
   * Resolves once the queued GATT action reports a status, or at once with Failed when no
   * characteristic matches.
   */
  override suspend fun writeMessage(message: OutgoingBleMessage): Delivery {
    logger.d { "writeMessage($message)" }
    return enqueueToGattWorker(message)
  }

  /**
   * Writes encodePayload() as it is, with no transport header or encryption, and suspends until
   * the worker callback supplies the status.
   */
  private suspend fun writeToCharacteristic(
    characteristic: BluetoothGattCharacteristic,
    message: OutgoingPayloadMessage
  ): Delivery = suspendCancellableCoroutine { cont ->
    gattWorker.enqueue(
      AndroidGattAction.WriteCharacteristic(
        characteristic,
        message.encodePayload()
      ) { _, status ->
        logResult(message, status)
        cont.resume(status.toDelivery())
      }
    )
  }

  /**
   * If characteristicFor finds nothing, no GATT action is queued and the result is Failed.
   */
  private suspend fun enqueueToGattWorker(message: OutgoingBleMessage): Delivery {
    logDebug { "Writing message: $message" }
    val characteristic = characteristicFor(message) ?: run {
      Logr.logWarn(
        TAG,
        "No characteristic for message: $message"
      )
      return SimpleDelivery.Failed
    }
    return when (message) {
      is OutgoingApplianceMessage -> {
        // The envelope gets zero header fields except for the body length, and a zero footer. For
        // example, a 5-byte payload becomes EncryptionHeader(0, 0, 0, 0, 5), the 5 bytes, and
        // EncryptionFooter(0, 0). The whole serialized envelope is what gets encrypted.
        val unencrypted = message.encodePayload()
        val envelope = EncryptionEnvelope(
          EncryptionHeader(
            0,
            0,
            0,
            0,
            unencrypted.size
          ),
          unencrypted,
          EncryptionFooter(0, 0)
        )
        val unencryptedBytes = envelope.toBytes()
        val result = encryptor.encrypt(unencryptedBytes)
        val encrypted = result.data
        // On an encryption error or missing output, nothing is written and the error code is
        // returned as JoslEncryptionError.
        if (result.error != JoslSecureResult.SUCCESS || encrypted == null) {
          JoslEncryptionError(result.error)
        } else {
          // The transport header carries the message sequence and the ciphertext length, and stays
          // unencrypted ahead of the ciphertext in the written value.
          val header = TransportHeader(message.sequence, encrypted.size)
          logDebug {
            "Outgoing Appliance Message: " +
              "Transport Header = [${header.toDebugString()}], " +
              "Appliance Header = [${applianceHeaderToString(message.header)}], " +
              "Unencrypted Payload = [${unencrypted.toHexString()}], " +
              "Encrypted Payload = [${encrypted.toHexString()}]"
          }
          suspendCancellableCoroutine { cont ->
            gattWorker.enqueue(
              AndroidGattAction.WriteCharacteristic(
                characteristic,
                header.toBytes() + encrypted
              ) { _, status ->
                if (cont.isActive) {
                  logResult(message, status)
                  cont.resume(status.toDelivery())
                } else {
                  Logr.logWarn(
                    TAG,
                    "Ignoring result for $message: status = $status (message already has a result)"
                  )
                }
              }
            )
          }
        }
      }
      is OutgoingPayloadMessage -> {
        // Reaching this branch needs the restart characteristic found by characteristicFor. The
        // same payload is then written to every characteristic of the restart service, not only
        // that one.
        if (message is OutgoingRestartViaCharacteristicApplianceMessage) {
          val service = getRestartApplianceService()
          if (service != null) {
            // map calls the suspending write for one characteristic at a time, so each write waits
            // for the previous callback before it is queued.
            service.characteristics.map {
              logDebug {
                "Writing to restart characteristic ${it.uuid} values = ${message.encodePayload().toHexString()}"
              }
              writeToCharacteristic(it, message)
            }.let {
              // all() is true for an empty list, so a restart service with no characteristics
              // still reports Success.
              if (it.all { delivery -> delivery.isDelivered() }) {
                Logr.logDebug(TAG, "Successfully wrote to all restart characteristics")
                SimpleDelivery.Success
              } else {
                Logr.logWarn(TAG, "Did not successfully write to all restart characteristics")
                SimpleDelivery.Failed
              }
            }
          } else {
            Logr.logWarn(TAG, "No restart appliance service")
            SimpleDelivery.Failed
          }
        } else {
          // Any other payload message, such as an OTA begin, data or complete message, goes to its
          // characteristic unencrypted.
          writeToCharacteristic(characteristic, message)
        }
      }
      is ReadResponseMessage,
      is ReadOtaBufferSize,
      is ReadOtaManifestMessage,
      is ReadOtaPackageId,
      is ReadOtaVersionVector,
      is ReadSerialNumberMessage,
      is ReadSoftwareRevisionMessage -> {
        // Queues only a read. The Delivery reflects the read status, not the value that was read.
        suspendCancellableCoroutine { cont ->
          gattWorker.enqueue(
            AndroidGattAction.ReadCharacteristic(characteristic) { _, status ->
              logResult(message, status)
              cont.resume(status.toDelivery())
            }
          )
        }
      }
    }
  }

  /**
   * Gives null when the mapped characteristic was not discovered. Most of the getters used here
   * also log that absence.
   */
  private fun characteristicFor(message: OutgoingBleMessage) = when (message) {
    is OutgoingApplianceMessage -> getCommandCharacteristic()
    is ReadResponseMessage -> getResponseCharacteristic()
    is ReadOtaManifestMessage -> getOtaManifestCharacteristic()
    is OutgoingOtaBeginMessage -> getOtaBeginCharacteristic()
    is OutgoingOtaCompleteMessage -> getOtaCompleteCharacteristic()
    is OutgoingOtaDataMessage -> getOtaDataCharacteristic()
    is ReadSerialNumberMessage -> getSerialNumberCharacteristic()
    is ReadSoftwareRevisionMessage -> getSoftwareRevisionCharacteristic()
    is ReadOtaBufferSize -> getOtaBufferSizeCharacteristic()
    is ReadOtaPackageId -> getOtaPackageIdCharacteristic()
    is ReadOtaVersionVector -> getOtaVersionVectorCharacteristic()
    is OutgoingRestartViaCharacteristicApplianceMessage -> getRestartApplianceCharacteristic()
  }

  private fun logResult(
    message: OutgoingBleMessage,
    status: Int
  ) {
    // Maps the status again only for the log line. The caller's result comes from its own
    // toDelivery call.
    Logr.logDebug(TAG, "Result for $message: status = $status, delivery = ${status.toDelivery()}")
  }

  /**
   * Returns its input unchanged. Because it runs on every getter call, a missing characteristic is
   * logged each time it is asked for, not once.
   */
  private fun checkCharacteristic(
    characteristic: BluetoothGattCharacteristic?,
    msg: String
  ): BluetoothGattCharacteristic? {
    if (characteristic == null) {
      Logr.logDebug(TAG, msg)
    }
    return characteristic
  }

  private fun checkService(
    service: BluetoothGattService?,
    msg: String
  ): BluetoothGattService? {
    if (service == null) {
      Logr.logDebug(TAG, msg)
    }
    return service
  }

  override fun getApplianceService() =
    checkService(applianceService, "No appliance service found")
  override fun getDeviceService() =
    checkService(deviceService, "No device service found")
  override fun getCommandCharacteristic() =
    checkCharacteristic(commandCharacteristic, "No command characteristic found")
  override fun getJotaService() =
    checkService(jotaService, "No OTA service found")
  override fun getNotificationCharacteristic() =
    checkCharacteristic(notificationCharacteristic, "No notification characteristic found")
  override fun getOtaAbortCharacteristic() =
    checkCharacteristic(otaAbortCharacteristic, "No ota abort characteristic found")
  override fun getOtaBeginCharacteristic() =
    checkCharacteristic(otaBeginCharacteristic, "No ota begin characteristic found")
  override fun getOtaBufferSizeCharacteristic() =
    checkCharacteristic(otaBufferSizeCharacteristic, "No ota buffer size characteristic found")
  override fun getOtaCompleteCharacteristic() =
    checkCharacteristic(otaCompleteCharacteristic, "No ota complete characteristic found")
  override fun getOtaDataCharacteristic() =
    checkCharacteristic(otaDataCharacteristic, "No ota data characteristic found")
  override fun getOtaManifestCharacteristic() =
    checkCharacteristic(otaManifestCharacteristic, "No ota manifest characteristic found")
  /**
   * The package ID, version vector and restart getters skip the check, so their absence is never
   * logged.
   */
  override fun getOtaPackageIdCharacteristic() =
    otaPackageIdCharacteristic
  override fun getOtaVersionVectorCharacteristic() =
    otaVersionVectorCharacteristic
  override fun getOtaStatusCharacteristic() =
    checkCharacteristic(otaStatusCharacteristic, "No ota status characteristic found")
  override fun getResponseCharacteristic() =
    checkCharacteristic(responseCharacteristic, "No response characteristic found")
  override fun getSerialNumberCharacteristic() =
    checkCharacteristic(serialNumberCharacteristic, "No serial number characteristic found")
  override fun getSessionCharacteristic() =
    checkCharacteristic(sessionCharacteristic, "No session characteristic found")
  override fun getSoftwareRevisionCharacteristic() =
    checkCharacteristic(softwareRevisionCharacteristic, "No software revision characteristic found")
  override fun getStatusCharacteristic() =
    checkCharacteristic(statusCharacteristic, "No status characteristic found")
  override fun getRestartApplianceCharacteristic() =
    restartApplianceCharacteristic
  override fun getRestartApplianceService() =
    restartApplianceService

  /**
   * Accepts data in two cases. In the first, decryption failed, no secure session exists, the raw
   * data is longer than 6 bytes, its byte 2 is zero and its byte 6 is below the ORRERY format
   * version; the raw bytes are then parsed as a plaintext envelope. In the second, decryption
   * succeeded with data, and the decrypted bytes are used only if raw byte 2 is zero or a session
   * is secure. For example, a 10-byte value that fails decryption without a session, with byte 2
   * equal to zero and a low byte 6, is parsed unchanged. Every other outcome returns null.
   */
  private fun decryptEnvelope(bytesFromAppliance: ByteArray): EncryptionEnvelope? {
    var envelope : EncryptionEnvelope? = null
    logger.d { "Data From Appliance: ${bytesFromAppliance.toHexString()}" }
    val result = encryptor.decrypt(bytesFromAppliance)
    val encrypted = result.data
    // The size check comes before the index 6 access in this condition, so short inputs stop here
    // without reading past the end.
    if (result.error != JoslSecureResult.SUCCESS && !encryptor.isSecureSession() && bytesFromAppliance.size > 6 && bytesFromAppliance[2] == 0.toByte() && bytesFromAppliance[6] < MessageFormatVersion.ORRERY.version) {
      Logr.logDebug(TAG, "Got decryption error (${result.error}) and isSecureSession = ${encryptor.isSecureSession()}. Message version = ${bytesFromAppliance[6]} Accepting data as it must be from device < ORRERY")
      envelope = EncryptionEnvelope(bytesFromAppliance.toByteBuffer())
    } else if (result.error == JoslSecureResult.SUCCESS && encrypted != null) {
      logger.d { "Decrypted Data: ${encrypted.toHexString()}" }
      if (bytesFromAppliance[2] == 0.toByte() ||
        encryptor.isSecureSession()) {
        envelope = EncryptionEnvelope(encrypted.toByteBuffer())
        Logr.logDebug(TAG, "Encryption envelope = $envelope")
      } else {
        Logr.logDebug(TAG, "Received Encrypted data from appliance without secure session")
      }
    } else {
      Logr.logError(TAG, "Error decrypting message (${result.error})")
    }

    return envelope
  }

  /**
   * The caller's lambda is invoked only inside logger.d's lambda, so building the message is
   * deferred to the logger.
   */
  private fun logDebug(message: () -> String) {
    logger.d { "[BLE] [$address] ${message()}" }
  }

  /**
   * Layout is a header, then exactly bodyLength body bytes, then a two-byte footer.
   */
  private data class EncryptionEnvelope(
    val header: EncryptionHeader,
    val body: ByteArray,
    val footer: EncryptionFooter
  ) {
    /**
     * The header is parsed first, so its bodyLength is known before the private constructor reads
     * the body and then the footer from the same buffer.
     */
    constructor(buffer: ByteBuffer) : this(EncryptionHeader(buffer), buffer)
    private constructor(header: EncryptionHeader, buffer: ByteBuffer) : this(
      header,
      buffer.readBytes(header.bodyLength),
      EncryptionFooter(buffer)
    )

    fun toBytes(): ByteArray = header.toBytes() + body + footer.toBytes()

    /**
     * Written by hand because a data class compares ByteArray by reference. contentEquals and
     * contentHashCode compare and hash the bytes instead.
     */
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
  }

  /**
   * Fields are read in declaration order from the buffer. messageCount and bodyLength go through
   * unsigned reads, so they never come out negative.
   */
  private data class EncryptionHeader(
    val headerByte: Byte,
    val messageCount: Int,
    val verificationCode: Byte,
    val messageType: Byte,
    val bodyLength: Int
  ) {
    constructor(buffer: ByteBuffer) : this(
      buffer.get(),
      buffer.readU8().toInt(),
      buffer.get(),
      buffer.get(),
      buffer.readU16().toInt()
    )

    /**
     * messageCount.toByte() keeps only the low 8 bits, so a count of 300 would be written as 44.
     * bodyLength is serialized by the shared toBytes helper.
     */
    fun toBytes(): ByteArray = byteArrayOf(headerByte, messageCount.toByte(), verificationCode, messageType) + bodyLength.toBytes()
  }

  private data class EncryptionFooter(
    val crc8: Byte,
    val tailByte: Byte
  ) {
    /**
     * Reads the two footer bytes in field order, right after the body.
     */
    constructor(buffer: ByteBuffer) : this(buffer.get(), buffer.get())

    fun toBytes(): ByteArray = byteArrayOf(crc8, tailByte)
  }

  private companion object {
    private const val TAG = "SaberInterpreter"
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor, which is written to turn
     * notifications on.
     */
    private val CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    private val logger = logging("SaberInterpreter")
  }
}
