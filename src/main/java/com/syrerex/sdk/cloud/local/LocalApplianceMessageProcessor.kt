/*
 * Turns raw Unix socket messages from the local appliance into parsed message objects. It returns
 * Result.Processed with the object, or Result.None when the message is dropped. processMessage
 * picks a path by socket type. Control messages are dispatched on their first byte, and log
 * messages become LocalApplianceSystemLogMessage with rate-limited debug logging. The remaining
 * listed types are decoded as a transport header followed by an appliance envelope, whose header
 * type selects the message class. Each sequenced message parsed on that last path is recorded in
 * timestampRepository before it is returned, and throttledCaller keeps its state across log
 * messages.
 */
package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.ble.ApplianceHeader
import com.syrerex.sdk.cloud.ble.ApplianceMessageEnvelope
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.IncomingSequencedMessage
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.TransportHeader
import com.syrerex.sdk.cloud.ble.describeType
import com.syrerex.sdk.cloud.di.SdkLocalAppliance
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.unix.IncomingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType
import com.syrerex.util.readBytes
import com.syrerex.util.toByteBuffer
import com.syrerex.util.toHex
import java.time.Instant
import kotlinx.coroutines.runBlocking

@SdkLocalAppliance
class LocalApplianceMessageProcessor(private val clock: Clock) {

    /**
     * Only the sequenced-message path fills this; it is public so other code can read what it
     * records.
     */
    val timestampRepository = IncomingBleMessageTimestampRepository()
    /**
     * Runs the log-message debug line no more than once per 60000 ms of clock time, and hands the
     * block a count that it logs as the messages seen since the last log.
     */
    private val throttledCaller = InternalThrottledCaller(60000L, clock)  // 60 seconds

    /**
     * Processed holds Any because control, log and sequenced messages share no common type.
     */
    sealed class Result {
        object None : Result()
        data class Processed(val message : Any) : Result()
    }

    private fun toIncomingBleMessageResult(message: IncomingUnixSocketMessage): Result {
        val timestamp = Instant.ofEpochMilli(clock.currentTimeMillis())
        val buffer = message.value.toByteBuffer()
        val header = TransportHeader(buffer)
        // TransportHeader reads from the front of the buffer first, so readBytes gets only the
        // bytes after it; swapping these lines would mix the header bytes into the envelope.
        val envelope = ApplianceMessageEnvelope(buffer.readBytes(), header.sequence)
        logger.debug { "processMessage(${message.type}) type:" + envelope.header.type.describeType() }

        val result: IncomingSequencedMessage? = when (envelope.header.type) {
            ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_CAPABILITIES -> IncomingApplianceCapabilitiesMessage(envelope)
            ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_STATUS -> IncomingApplianceStatusResponseMessage(envelope)
            ApplianceHeader.Type.IncomingType.INCOMING_WIFI_SCAN_RESULTS -> IncomingWifiScanResultsMessage(envelope)
            ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE -> IncomingErrorMessage(envelope)
            // Only this branch uses the receive timestamp taken above, which is read from the
            // clock once per message before parsing.
            ApplianceHeader.Type.IncomingType.INCOMING_STATUS -> IncomingSessionStatusMessage.parse(timestamp, envelope)
            // Session details and unlisted types give null, which turns into Result.None and skips
            // the repository.
            ApplianceHeader.Type.IncomingType.INCOMING_SESSION_DETAILS -> {
                logger.warn { "INCOMING_SESSION_DETAILS ignored" }
                null
            }
            ApplianceHeader.Type.IncomingType.INCOMING_NOTIFICATION -> IncomingNotificationMessage(envelope)
            ApplianceHeader.Type.IncomingType.INCOMING_PROGRAM_DETAILS -> IncomingProgramDetailsMessage(envelope)
            ApplianceHeader.Type.IncomingType.INCOMING_PROBE_LINKING_RESPONSE -> IncomingProbeLinkingResponseMessage(envelope)
            ApplianceHeader.Type.IncomingType.INCOMING_LINKED_PROBES_RESPONSE -> IncomingLinkedProbesResponseMessage(envelope)
            else -> {
                logger.warn { "unhandled message type: ${envelope.header.type}" }
                null
            }
        }

        // runBlocking holds the calling thread until the repository has recorded the message, so
        // processMessage blocks its caller here.
        return if (result != null) {
            // Records the message before it is handed on
            runBlocking { timestampRepository.handleMessage(result) }
            Result.Processed(result)
        } else
            Result.None
    }

    /**
     * The first byte names the control type, and the parsers get the buffer positioned after it.
     * An auth token response that parses to null becomes Result.None, the other three handled
     * types are always wrapped, and any other type is logged and dropped.
     */
    private fun processControlMessage(message: IncomingUnixSocketMessage): Result {
        val buffer = message.value.toByteBuffer()
        val controlType = LocalApplianceControlMessageType.fromValue(buffer.get())
        logger.debug { "processMessage(${message.type}) type:$controlType (0x${controlType.value.toHex()})" }

        return when (controlType) {
            LocalApplianceControlMessageType.INCOMING_PAIRING_CONFIRMATION_REQUEST ->
                LocalPairingConfirmationRequestMessage.parse(buffer).let { Result.Processed(it) }
            LocalApplianceControlMessageType.INCOMING_AUTH_TOKEN_RESPONSE ->
                AuthTokenResponseMessage.parse(buffer)?.let { Result.Processed(it) } ?: Result.None
            LocalApplianceControlMessageType.INCOMING_SOFTWARE_UPDATE_STATUS -> Result.Processed(SoftwareUpdateStatusMessage.parse(buffer))
            LocalApplianceControlMessageType.INCOMING_INITIATE_WIFI_OTA_REQUEST -> Result.Processed(LocalStartOtaRequestMessage.parse(buffer))
            else -> {
                logger.warn { "$controlType ignored" }
                Result.None
            }
        }
    }

    private fun processLogMessage(message: IncomingUnixSocketMessage): Result {
        // The throttled log runs before parsing, so messages that then fail to parse still pass
        // through the throttled caller.
        throttledCaller.call(block = { encounteredSinceLastCall -> logEncounteredMessages(message, encounteredSinceLastCall) })
        // A parse exception is logged and gives Result.None instead of reaching the caller.
        try {
            return Result.Processed(LocalApplianceSystemLogMessage(message.value))
        } catch (ex: Exception) {
            logger.error(ex) { "Unable to process $message" }
            return Result.None
        }
    }

    private fun logEncounteredMessages(message: IncomingUnixSocketMessage, encounteredSinceLastCall: Int) {
        logger.debug {
            "processMessage(${message.type}) (encountered $encounteredSinceLastCall messages since last log)"
        }
    }

    internal fun processMessage(message: IncomingUnixSocketMessage): Result {
        // Unknown socket types are dropped without a log line, unlike unhandled control or
        // envelope types.
        return when (message.type) {
            is UnixSocketMessageType.Unknown -> Result.None
            UnixSocketMessageType.Control -> processControlMessage(message)
            UnixSocketMessageType.Log -> processLogMessage(message)
            // These five socket types share the header-plus-envelope payload format.
            UnixSocketMessageType.Command,
            UnixSocketMessageType.Response,
            UnixSocketMessageType.Status,
            UnixSocketMessageType.Notification,
            UnixSocketMessageType.Hmi -> toIncomingBleMessageResult(message)
        }
    }

    companion object {
        private val logger = logging()
    }
}
