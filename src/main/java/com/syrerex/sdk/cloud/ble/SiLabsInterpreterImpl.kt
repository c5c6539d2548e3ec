/*
 * Wraps one connected BluetoothGatt for an appliance. The constructor looks up the
 * appliance-status and device-information services and their characteristics once. readMessage
 * turns an incoming characteristic into a parsed message by matching it against those cached
 * characteristics. writeMessage turns an outgoing message into a characteristic read queued on the
 * AndroidGattWorker and suspends until the worker's callback reports a status. All logging except
 * requireService goes through logBle, which puts the device address on each line.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.ble.SiLabsInterpreter.ApplianceStatus
import com.syrerex.sdk.cloud.ble.SiLabsInterpreter.DeviceInformation
import org.lighthousegames.logging.LogLevel
import org.lighthousegames.logging.KmLogging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SiLabsInterpreterImpl(
    private val clock: Clock,
    gatt: BluetoothGatt,
    private val gattWorker: AndroidGattWorker
) : SiLabsInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor> {
    /**
     * Captured once so that log lines and requireService messages can use it. It is declared
     * before the init block, so it is already set when init calls the service getters.
     */
    private val address: String = gatt.device.address

    // Every BLE log line is prefixed with the device address.
    private fun logBle(
        level: LogLevel = LogLevel.Debug,
        e: Throwable? = null,
        msg: () -> String
    ) {
        // The message lambda is wrapped but not run here, so the string is built only when the
        // matching level below is enabled. The Throwable is passed on only for Warn and Error.
        val prefixed = { "[BLE] [$address] ${msg()}" }
        when (level) {
            LogLevel.Verbose -> if (KmLogging.isLoggingVerbose) {
                logger.verbose { prefixed() }
            }

            LogLevel.Debug -> if (KmLogging.isLoggingDebug) {
                logger.debug { prefixed() }
            }

            LogLevel.Info -> if (KmLogging.isLoggingInfo) {
                logger.info { prefixed() }
            }

            LogLevel.Warn -> if (KmLogging.isLoggingWarning) {
                logger.warn(e) { prefixed() }
            }

            LogLevel.Error -> if (KmLogging.isLoggingError) {
                logger.error(e) { prefixed() }
            }

            LogLevel.Off -> {}
        }
    }

    /**
     * Each of these is null when the device lacks the service or characteristic. They are fixed
     * once init finishes and are never looked up again.
     */
    private val applianceStatusService: BluetoothGattService?
    private val temperatureReadingCharacteristic: BluetoothGattCharacteristic?
    private val temperatureThresholdCharacteristic: BluetoothGattCharacteristic?
    private val measurementIntervalCharacteristic: BluetoothGattCharacteristic?
    private val deviceFinderCharacteristic: BluetoothGattCharacteristic?

    private val deviceInformationService: BluetoothGattService?
    private val firmwareRevisionCharacteristic: BluetoothGattCharacteristic?

    init {
        applianceStatusService =
            gatt.getService(ApplianceStatus.uuid)
        // Reads the property assigned just above through its getter, so that assignment must come
        // first. When the service is missing, each of these four getter calls logs the
        // missing-service error again, and every appliance-status characteristic stays null.
        temperatureReadingCharacteristic =
            getApplianceStatusService()?.getCharacteristic(ApplianceStatus.TemperatureReading.uuid)
        temperatureThresholdCharacteristic =
            getApplianceStatusService()?.getCharacteristic(ApplianceStatus.TemperatureThreshold.uuid)
        measurementIntervalCharacteristic =
            getApplianceStatusService()?.getCharacteristic(ApplianceStatus.MeasurementInterval.uuid)
        deviceFinderCharacteristic =
            getApplianceStatusService()?.getCharacteristic(ApplianceStatus.DeviceFinder.uuid)

        deviceInformationService =
            gatt.getService(DeviceInformation.uuid)
        firmwareRevisionCharacteristic =
            getDeviceInformationService()?.getCharacteristic(DeviceInformation.FirmwareRevision.uuid)
    }

    override fun start() {
        logBle { "Initializing " }
    }

    override fun stop() {
        logBle { "stop " }
    }

    private fun parseCharacteristic(characteristic: BluetoothGattCharacteristic): IncomingBleMessage? {
        // A null value yields null without parsing. Anything the parser throws reaches
        // readMessage, which catches only RuntimeException.
        return characteristic.value?.let {
            IncomingAmbientProbeSessionStatus.parse(
                it,
                clock
            )
        }
    }

    /**
     * Logs through the logger directly, using the prefix the caller built. It returns the argument
     * unchanged either way, so callers still have to handle null.
     */
    private fun requireService(service: BluetoothGattService?, msg: String): BluetoothGattService? {
        service ?: logger.error { msg }
        return service
    }

    fun getApplianceStatusService():
            BluetoothGattService? =
        requireService(applianceStatusService, "[BLE] [$address] No ApplianceStatus service found")

    fun getDeviceFinderCharacteristic():
            BluetoothGattCharacteristic? = deviceFinderCharacteristic
    fun getDeviceInformationService():
            BluetoothGattService? =
        requireService(deviceInformationService, "[BLE] [$address] No DeviceInformation service found")


    fun getFirmwareRevisionCharacteristic():
            BluetoothGattCharacteristic? = firmwareRevisionCharacteristic
    fun getMeasurementIntervalCharacteristic():
            BluetoothGattCharacteristic? = measurementIntervalCharacteristic
    fun getTemperatureReadingCharacteristic():
            BluetoothGattCharacteristic? = temperatureReadingCharacteristic
    fun getTemperatureThresholdCharacteristic():
            BluetoothGattCharacteristic? = temperatureThresholdCharacteristic

    @OptIn(ExperimentalStdlibApi::class)
    override fun readMessage(characteristic: BluetoothGattCharacteristic) =
        try {
            // Branches compare the characteristic with equals against the cached ones. Any other
            // characteristic yields null, including the threshold, interval and device-finder
            // characteristics.
            when (characteristic) {
                getTemperatureReadingCharacteristic() -> parseCharacteristic(characteristic)
                getFirmwareRevisionCharacteristic() -> IncomingSoftwareRevisionMessage(characteristic.value)
                else -> null
            }
        } catch (e: RuntimeException) {
            // Logs the raw value as hex so that a payload which failed to parse can be inspected.
            // The read then reports no message instead of failing.
            logBle(LogLevel.Error, e) {
                "Unable to parse characteristic ${characteristic.uuid}: ${
                    characteristic.value?.toHexString()
                }"
            }
            null
        }

    override suspend fun writeMessage(message: OutgoingBleMessage):
            Delivery {
        // This is an exhaustive when expression, so every new OutgoingBleMessage subtype must be
        // listed here. Only ReadSoftwareRevisionMessage maps to a characteristic, the firmware
        // revision one, which is then read.
        fun getCharacteristic() = when (message) {
            is OutgoingApplianceMessage,
            is OutgoingOtaChunkMessage,
            is OutgoingRestartViaCharacteristicApplianceMessage,
            is ReadOtaBufferSize,
            is ReadOtaManifestMessage,
            is ReadOtaPackageId,
            is ReadOtaVersionVector,
            is OutgoingSiLabsOtaControlMessage,
            is OutgoingSiLabsOtaDataMessage,
            is FetchOtaSetupStatusMessage,
            is ReadOtaSetupStatusMessage,
            is ReadResponseMessage,
            is ReadSerialNumberMessage -> null

            is ReadSoftwareRevisionMessage -> getFirmwareRevisionCharacteristic()
        }
        val characteristic = getCharacteristic()
        if (characteristic != null) {
            // Suspends until the worker runs the queued read and calls back. The callback converts
            // the status into a Delivery, which may be null.
            val result: Delivery? = suspendCancellableCoroutine { continuation ->
                gattWorker.enqueue(AndroidGattAction.ReadCharacteristic(characteristic) { _, status ->
                    val delivery = AndroidGattWorker.toDelivery(status)
                    logBle { "Result for $message: status = $status, delivery = $delivery" }
                    continuation.resume(delivery)
                })
            }
            // A null delivery falls through to the failure path below, which logs the same
            // no-characteristic message.
            if (result != null) {
                return result
            }
        }
        logBle(LogLevel.Error) { "Unable to send message, no characteristic defined for $message" }
        return SimpleDelivery.Failed
    }

    private companion object {
        private val logger = logging("SiLabsInterpreterImpl")
    }
}
