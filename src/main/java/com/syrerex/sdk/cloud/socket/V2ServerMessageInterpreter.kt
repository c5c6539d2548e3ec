/*
 * Translates between appliance messages and binary frames on the cloud WebSocket, in both
 * directions. Outgoing messages are wrapped by `ServerMessageEnvelope.create`, addressed from
 * `companionId` to the target appliance. Incoming byte frames are unpacked layer by layer: server
 * envelope, then transport header, then appliance envelope. Each is then mapped to a typed message
 * by its appliance header type and tagged with the sending appliance's ID. `clock` stamps arrival
 * times and `companionId` is the source of every outgoing frame. Messages that cannot be encoded
 * or parsed become null rather than exceptions, and a parse failure is logged.
 */
package com.syrerex.sdk.cloud.socket

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.ble.ApplianceHeader
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.IncomingType
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.OutgoingType
import com.syrerex.sdk.cloud.ble.ApplianceMessageEnvelope
import com.syrerex.sdk.cloud.ble.CancelIgnitionRequest
import com.syrerex.sdk.cloud.ble.ConfigureWifiMessage
import com.syrerex.sdk.cloud.ble.CookPlanPayloadMessage
import com.syrerex.sdk.cloud.ble.EnableApplianceWifiOtaMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.FetchLinkedProbesMessage
import com.syrerex.sdk.cloud.ble.FetchProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.FetchSessionDetailsMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import com.syrerex.sdk.cloud.ble.HandshakeGreetingMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProvisioningResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingRawResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.OutgoingApplianceMessage
import com.syrerex.sdk.cloud.ble.OutgoingProvisioningRecordMessage
import com.syrerex.sdk.cloud.ble.OutgoingProxyResponseMessage
import com.syrerex.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.syrerex.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.syrerex.sdk.cloud.ble.PairingRequestMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingRequestMessage
import com.syrerex.sdk.cloud.ble.ScanWifiNetworks
import com.syrerex.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.syrerex.sdk.cloud.ble.SetApplianceGlobalTankScaleMessage
import com.syrerex.sdk.cloud.ble.SetApplianceLocaleMessage
import com.syrerex.sdk.cloud.ble.SetApplianceNameMessage
import com.syrerex.sdk.cloud.ble.SetApplianceSystemTimeMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTemperaturePrecisionMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTimeZoneId
import com.syrerex.sdk.cloud.ble.SetAuxiliaryBurnerRequest
import com.syrerex.sdk.cloud.ble.SetCookModeMessage
import com.syrerex.sdk.cloud.ble.SiLabsHandshakeGreetingMessage
import com.syrerex.sdk.cloud.ble.ToggleLedLightsMessage
import com.syrerex.sdk.cloud.ble.TransportHeader
import com.syrerex.sdk.cloud.ble.ApplianceCommand
import com.syrerex.sdk.cloud.ble.describeHeader
import com.syrerex.sdk.cloud.ble.describeServerSerialized
import com.syrerex.sdk.cloud.ble.describeTransportHeader
import com.syrerex.sdk.cloud.ble.describeType
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.util.exhaustive
import com.syrerex.util.toHexString
import com.syrerex.util.readBytes
import com.syrerex.util.toByteBuffer
import java.time.Instant

/**
 * Interprets messages going to and from an appliance over the cloud WebSocket server.
 */
internal class V2ServerMessageInterpreter(
    private val clock: Clock,
    private val companionId: String
) : ServerMessageInterpreter<RoutedIncomingMessage, RoutedOutgoingMessage> {

    /**
     * Returns null in two cases: the routed message is not an `OutgoingApplianceMessage`, or it is
     * in the unsupported group (provisioning record, pairing, proxy response and both handshake
     * greetings). `writeMessage` treats that null as nothing to send.
     */
    private fun encodeOutgoing(routed: RoutedOutgoingMessage): ByteArray? {
        // The inner `when` is an expression with no else branch, so it must name every subtype of
        // `OutgoingApplianceMessage`. Any new subtype has to be placed in either the supported or
        // the unsupported group.
        val data = when (val message = routed.message) {
            is OutgoingApplianceMessage -> when (message) {
                // Supported Messages
                is SetCookModeMessage,
                is FetchApplianceStatusMessage,
                is FetchSessionDetailsMessage,
                is FetchSessionStatusMessage,
                is FetchProgramDetailsMessage,
                is CookPlanPayloadMessage,
                is OutgoingSessionCommandMessage,
                is OutgoingTimerCommandMessage,
                is SetApplianceTemperatureUnitMessage,
                is SetApplianceNameMessage,
                is SetApplianceTemperaturePrecisionMessage,
                is SetApplianceLocaleMessage,
                is SetApplianceTimeZoneId,
                is SetApplianceSystemTimeMessage,
                is SetApplianceDisplayOptionsMessage,
                is ToggleLedLightsMessage,
                is EnableApplianceWifiOtaMessage,
                is FetchApplianceCapabilitiesMessage,
                is ScanWifiNetworks,
                is ApplianceCommand,
                is SetApplianceGlobalTankScaleMessage,
                is ConfigureWifiMessage,
                is CancelIgnitionRequest,
                is SetAuxiliaryBurnerRequest,
                is ProbeLinkingRequestMessage,
                is FetchLinkedProbesMessage -> {
                    // The envelope's target is the appliance and its source is this companion.
                    // Only the serialized half goes on the wire; the transport header is kept just
                    // for the debug log below.
                    val (transportHeader, messageSerialized) = ServerMessageEnvelope.create(
                        targetId = routed.toApplianceId,
                        sourceId = companionId,
                        message = message
                    )

                    // The lambda builds the string only when debug logging runs.
                    // `message.encode()` is called a second time here purely for the hex dump, so
                    // that extra encoding happens only with debug logging on.
                    log.d {
                        "[WebSocket] [Appliance ID = ${routed.toApplianceId.toHexString()}] Outgoing Appliance Message: " +
                            "Transport Header = [${transportHeader.describeTransportHeader()}], " +
                            "Appliance Header = [${message.header.describeHeader()}], " +
                            "Message Payload = [${message.encode().toHexString()}]"
                    }

                    // These bytes become the body of the binary frame that `writeMessage` wraps.
                    messageSerialized.toBytes()
                }

                // Unsupported Messages
                is OutgoingProvisioningRecordMessage,
                is PairingRequestMessage,
                is OutgoingProxyResponseMessage,
                is HandshakeGreetingMessage,
                is SiLabsHandshakeGreetingMessage -> null
            }
            else -> return null
        }

        // `data` is null for the unsupported group, and that null is returned unchanged.
        return data.exhaustive
    }

    /**
     * Only `ServerSerialized.Byte` frames are parsed; any other kind makes the safe-call chain
     * yield null. The arrival instant is taken before parsing, so parse time is not counted in it.
     */
    override fun readMessage(serialized: ServerSerialized): RoutedIncomingMessage? {
        // Any `RuntimeException` thrown while unpacking or parsing the layers is logged and turned
        // into null. Other throwables still propagate.
        return try {
            (serialized as? ServerSerialized.Byte)
                ?.data
                ?.let { data ->
                    val arrival = Instant.ofEpochMilli(clock.currentTimeMillis())
                    // Splits the frame into a routing header, used later for the source appliance
                    // ID, and a payload holding the transport layer.
                    val incomingServerMessage = ServerMessageEnvelope(data)
                    // The transport header and the appliance payload are both read from this one
                    // buffer.
                    val incomingTransportByteBuffer = incomingServerMessage.payload.toByteBuffer()
                    // The header is read from the shared buffer first, so `readBytes()` below
                    // takes only what remains after it. Swapping these two steps would misparse
                    // both.
                    val incomingHeader = TransportHeader(incomingTransportByteBuffer)
                    val payloadBytes = incomingTransportByteBuffer.readBytes()
                    // The appliance envelope gets its sequence number from the transport header,
                    // not from its own bytes.
                    val incomingMessage = ApplianceMessageEnvelope(payloadBytes, incomingHeader.sequence)
                    // Lazy, so the source ID is hex-formatted at most once. It is formatted only
                    // if the debug or warning log below actually builds its text.
                    val addressLazy = lazy { "[WebSocket] [Appliance ID = ${incomingServerMessage.routingHeader.sourceId.toHexString()}]" }
                    log.d {
                        // Property delegation to the lazy value evaluates it on first read inside
                        // the log lambda.
                        val address by addressLazy
                        "$address Received: " +
                            "Transport Header = [${incomingHeader.describeTransportHeader()}], " +
                            "Appliance Header = [${incomingMessage.header.describeHeader()}], " +
                            "Message Payload = [${incomingMessage.payload.toHexString()}]"
                    }

                    // Only the `IncomingType` values below produce a message; unknown and outgoing
                    // types fall through to the warning branch. Because the `when` has no else,
                    // every header type must be listed somewhere.
                    val message = when (val type = incomingMessage.header.type) {
                        IncomingType.INCOMING_STATUS -> {
                            // Status parsing is the only branch that receives the arrival instant,
                            // taken from `clock` before parsing.
                            IncomingSessionStatusMessage.parse(arrival, incomingMessage)
                        }
                        IncomingType.INCOMING_NOTIFICATION -> {
                            // The notification is built from the whole appliance envelope, so it
                            // has access to both header and payload.
                            IncomingNotificationMessage(incomingMessage)
                        }
                        // `payloadBytes` are the appliance-layer bytes exactly as received, header
                        // included, not just `incomingMessage.payload`. The sequence number comes
                        // from the transport header via the envelope.
                        IncomingType.INCOMING_SESSION_DETAILS,
                        IncomingType.INCOMING_APPLIANCE_STATUS,
                        IncomingType.INCOMING_APPLIANCE_CAPABILITIES,
                        IncomingType.INCOMING_PROGRAM_DETAILS -> {
                            // These message types are passed on as the raw message from the device.
                            IncomingRawResponseMessage(
                                payloadBytes,
                                incomingMessage.sequenceNumber
                            )
                        }
                        // Error replies arrive as their own header type and are routed like any
                        // other reply.
                        IncomingType.INCOMING_ERROR_MESSAGE -> {
                            IncomingErrorMessage(incomingMessage)
                        }
                        // Scan results are passed the full envelope, keeping its sequence number
                        // for the receiver.
                        IncomingType.INCOMING_WIFI_SCAN_RESULTS -> {
                            IncomingWifiScanResultsMessage(incomingMessage)
                        }
                        // Probe-linking replies are built from the parsed envelope rather than
                        // from raw bytes.
                        IncomingType.INCOMING_PROBE_LINKING_RESPONSE -> {
                            IncomingProbeLinkingResponseMessage(incomingMessage)
                        }
                        // Linked-probe lists follow the same pattern as the probe-linking reply
                        // above.
                        IncomingType.INCOMING_LINKED_PROBES_RESPONSE -> {
                            IncomingLinkedProbesResponseMessage(incomingMessage)
                        }
                        IncomingType.INCOMING_PROVISIONING_RESPONSE -> {
                            // Provisioning responses are parsed even though provisioning records
                            // are never sent by `encodeOutgoing`.
                            IncomingProvisioningResponseMessage(incomingMessage)
                        }

                        // Unsupported or unnecessary messages
                        ApplianceHeader.Type.UNKNOWN,
                        OutgoingType.OUTGOING_SESSION_COMMAND,
                        OutgoingType.OUTGOING_TIMER_COMMAND,
                        OutgoingType.OUTGOING_PLAN_PAYLOAD,
                        OutgoingType.OUTGOING_FETCH_STATUS,
                        OutgoingType.OUTGOING_FETCH_SESSION_DETAILS,
                        OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS,
                        OutgoingType.OUTGOING_PROXY_RESPONSE,
                        OutgoingType.OUTGOING_SET_DEVICE_SETTINGS,
                        OutgoingType.OUTGOING_PAIRING_REQUEST,
                        OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS,
                        OutgoingType.OUTGOING_SET_COOK_MODE,
                        OutgoingType.OUTGOING_CONFIGURE_WIFI,
                        IncomingType.INCOMING_PROXY_REQUEST,
                        IncomingType.INCOMING_PAIRING_RESPONSE,
                        OutgoingType.OUTGOING_HANDSHAKE_GREETING,
                        IncomingType.INCOMING_HANDSHAKE_REQUIRED,
                        IncomingType.INCOMING_PAIRING_REQUIRED,
                        OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES,
                        OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS,
                        OutgoingType.OUTGOING_APPLIANCE_COMMAND,
                        OutgoingType.OUTGOING_SET_VALVE_INTENSITIES,
                        OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST,
                        OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR,
                        OutgoingType.OUTGOING_PROBE_LINKING_REQUEST,
                        OutgoingType.OUTGOING_FETCH_LINKED_PROBES,
                        OutgoingType.OUTGOING_PROVISIONING_RECORD,
                        IncomingType.INCOMING_HANDSHAKE_SUCCESS -> {
                            // Unknown types, outgoing types seen arriving, and the handshake and
                            // pairing types all land here. The type is described in the warning to
                            // show what was dropped.
                            log.w {
                                // Reuses the lazy address, so the hex ID built for the debug log
                                // is not computed again.
                                val address by addressLazy
                                "$address Unrecognized web-socket appliance message type: ${type.describeType()}"
                            }
                            // Null here makes `readMessage` return null, so nothing is routed for
                            // this frame.
                            null
                        }
                    }
                    // The routing header's source ID becomes the appliance ID, telling the caller
                    // which appliance sent the message.
                    message?.let { RoutedIncomingMessage(incomingServerMessage.routingHeader.sourceId, it) }
                }
        } catch (e: RuntimeException) {
            // Describes the original serialized frame, since no parsed layer may exist when the
            // failure happens.
            log.w(e) { "[WebSocket] Unable to parse incoming message: ${serialized.describeServerSerialized()}" }
            // A malformed frame yields null just as an unsupported type does, so callers cannot
            // tell the two apart.
            null
        }
    }

    /**
     * Every outgoing frame is binary. Null means the message is not sent over this channel.
     */
    override fun writeMessage(message: RoutedOutgoingMessage): ServerSerialized? {
        return encodeOutgoing(message)?.let { ServerSerialized.Byte(it) }
    }

    private companion object {
        /**
         * One logger tag shared by all interpreter instances.
         */
        private val log = logging("MessageInterpreter")
    }
}
