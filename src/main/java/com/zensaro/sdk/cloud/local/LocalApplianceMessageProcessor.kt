/*
 * Turns raw unix-socket messages from the local appliance into typed messages wrapped in a Result.
 * processMessage2 dispatches on the socket message type. Control frames are decoded from a
 * one-byte control type, log frames become system log messages, and command, response, status,
 * notification and HMI frames are parsed as appliance envelopes. Each appliance message that
 * parses also updates the shared timestampRepository. Unknown, ignored or unparsable log messages
 * yield Result.None.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.ble.ApplianceHeader
import com.zensaro.sdk.cloud.ble.ApplianceMessageEnvelope
import com.zensaro.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.IncomingSequencedMessage
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.zensaro.sdk.cloud.ble.TransportHeader
import com.zensaro.sdk.cloud.di.SdkLocalAppliance
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.unix.IncomingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessageType
import com.zensaro.util.readApplianceHeader
import com.zensaro.util.toByteBuffer
import kotlinx.coroutines.runBlocking
import my.LogFlags
import org.lighthousegames.logging.b
import java.time.Instant

@SdkLocalAppliance
internal class LocalApplianceMessageProcessor(
    private val clock: Clock
) {

    /**
     * Updated only for appliance-envelope messages that end in Result.Processed; control and log
     * messages leave it untouched.
     */
    val timestampRepository = IncomingBleMessageTimestampRepository()
    /**
     * Throttles the debug line written for log frames, using a 60000 ms window measured on the
     * injected clock rather than the system time.
     */
    private val throttledCaller = InternalThrottledCaller(60000L, clock)

    /**
     * None means the message was dropped. Processed carries the typed message as Any, so callers
     * must check its concrete class.
     */
    sealed class Result {
        object None: Result()
        data class Processed(val message: Any): Result()
    }

    private fun IncomingUnixSocketMessage.toIncomingBleMessageResult(): Result {
        // Taken before parsing and used only when building session status messages, which need a
        // receipt time.
        val timestamp = Instant.ofEpochMilli(clock.currentTimeMillis())
        val buffer = this.value.toByteBuffer()
        // Both headers are read from the same buffer, transport header first. Keep this order,
        // because either read may move the buffer position.
        val transportHeader = TransportHeader(buffer)
        val envelope = ApplianceMessageEnvelope(
            applianceHeader = buffer.readApplianceHeader(),
            sequence = transportHeader.sequence,
        )
        if (LogFlags.isDebugEnabled) LOG.b(LOG.e(), "processMessage($type) type:${envelope.applianceHeader.type}")

        // Session details and any unlisted type map to null, which the return below turns into
        // Result.None.
        val message: IncomingSequencedMessage? = when (envelope.applianceHeader.type) {
            ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_CAPABILITIES -> {
                IncomingApplianceCapabilitiesMessage(envelope)
            }
            ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_STATUS -> {
                IncomingApplianceStatusResponseMessage(envelope)
            }
            ApplianceHeader.Type.IncomingType.INCOMING_WIFI_SCAN_RESULTS -> {
                IncomingWifiScanResultsMessage(envelope)
            }
            ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE -> {
                IncomingErrorMessage(envelope)
            }
            ApplianceHeader.Type.IncomingType.INCOMING_STATUS -> {
                IncomingSessionStatusMessage.fromEnvelope(timestamp, envelope)
            }
            ApplianceHeader.Type.IncomingType.INCOMING_SESSION_DETAILS -> {
                if (LogFlags.isVerboseEnabled) LOG.k(LOG.e(), "INCOMING_SESSION_DETAILS ignored", null)
                null
            }
            ApplianceHeader.Type.IncomingType.INCOMING_NOTIFICATION -> {
                IncomingNotificationMessage(envelope)
            }
            else -> {
                if (LogFlags.isVerboseEnabled) LOG.k(LOG.e(), "unhandled message type: ${envelope.applianceHeader.type}", null)
                null
            }
        }
        return if (message == null) {
            Result.None
        } else {
            // runBlocking holds the calling thread until the suspend update finishes, so the
            // repository already reflects this message when Processed is returned.
            runBlocking {
                timestampRepository.updateFromMessage(message)
            }
            Result.Processed(message)
        }
    }

    private fun IncomingUnixSocketMessage.toControlMessageResult(): Result {
        val buffer = this.value.toByteBuffer()
        // get() consumes the first byte, so each fromBuffer parser below starts at the payload
        // that follows the type byte.
        val type = LocalApplianceControlMessageType.fromValue(buffer.get())
        if (LogFlags.isDebugEnabled) LOG.b(LOG.e(), "processMessage(${this.type}) type:${type}")

        return when (type) {
            LocalApplianceControlMessageType.INCOMING_PAIRING_CONFIRMATION_REQUEST -> {
                Result.Processed(LocalPairingConfirmationRequestMessage.fromBuffer(buffer))
            }
            LocalApplianceControlMessageType.INCOMING_INITIATE_WIFI_OTA_REQUEST -> {
                val startOtaRequest = LocalStartOtaRequestMessage.fromBuffer(buffer)
                Result.Processed(startOtaRequest)
            }
            else -> {
                // Every other control type is logged at verbose level and dropped rather than
                // treated as an error.
                if (LogFlags.isVerboseEnabled) LOG.k(LOG.e(), "$type ignored", null)
                Result.None
            }
        }
    }

    private fun IncomingUnixSocketMessage.toSystemLogMessageResult(): Result {
        // The throttle runs before parsing, so log frames that later fail to parse still pass
        // through it.
        throttledCaller.tryCalling { times ->
            if (LogFlags.isDebugEnabled) LOG.b(LOG.e(), "processMessage($type) (encountered $times messages since last log)")
        }

        return try {
            // A constructor exception is caught and logged, so a malformed log frame becomes None
            // instead of propagating to the caller.
            Result.Processed(LocalApplianceSystemLogMessage(this.value))
        } catch (exception: Exception) {
            if (LogFlags.isErrorEnabled) LOG.d(LOG.e(), "Unable to process $this", exception)
            Result.None
        }
    }


    /**
     * The when has no else, so it must cover every UnixSocketMessageType; adding a new type
     * requires a branch here before the code compiles.
     */
    fun processMessage2(message: IncomingUnixSocketMessage): Result {
        return when (val type = message.type) {
            is UnixSocketMessageType.Unknown -> {
                Result.None
            }
            UnixSocketMessageType.Control -> {
                message.toControlMessageResult()
            }
            UnixSocketMessageType.Log -> {
                message.toSystemLogMessageResult()
            }
            UnixSocketMessageType.Command,
            UnixSocketMessageType.Response,
            UnixSocketMessageType.Status,
            UnixSocketMessageType.Notification,
            UnixSocketMessageType.Hmi -> {
                message.toIncomingBleMessageResult()
            }

        }
    }

    companion object {
        private val LOG = b()
    }
}
