/*
 * Converts between WebSocket frames and typed messages for two transports, text and binary. The
 * text interpreter deserializes strings through a SerDes and drops messages that fail a signature
 * check. The binary interpreter unwraps a routing header, then a transport header, then an
 * appliance envelope, and maps the appliance type to an incoming message class. Outgoing traffic
 * runs the other way: writeMessage serializes and hands the result to the injected sender
 * callback. WebSocketMessageEnvelope and RoutingHeader define the binary frame layout. Both
 * directions must keep the same field order: version, source type, source id, publish type, target
 * id, then payload.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.ble.ApplianceCommand
import com.zensaro.sdk.cloud.ble.ApplianceHeader
import com.zensaro.sdk.cloud.ble.ApplianceMessageEnvelope
import com.zensaro.sdk.cloud.ble.ConfigureWifiMessage
import com.zensaro.sdk.cloud.ble.CookPlanPayloadMessage
import com.zensaro.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.FetchApplianceStatusMessage
import com.zensaro.sdk.cloud.ble.FetchProgramDetailsMessage
import com.zensaro.sdk.cloud.ble.FetchSessionDetailsMessage
import com.zensaro.sdk.cloud.ble.FetchStatusMessage
import com.zensaro.sdk.cloud.ble.HandshakeGreetingMessage
import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.IncomingCookStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.IncomingRawResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingWifiScanResults
import com.zensaro.sdk.cloud.ble.OutgoingApplianceMessage
import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.sdk.cloud.ble.OutgoingProxyResponseMessage
import com.zensaro.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.zensaro.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.zensaro.sdk.cloud.ble.PairingRequestMessage
import com.zensaro.sdk.cloud.ble.ScanWifiNetworks
import com.zensaro.sdk.cloud.ble.SetApplianceLocaleMessage
import com.zensaro.sdk.cloud.ble.SetApplianceNameMessage
import com.zensaro.sdk.cloud.ble.SetApplianceTemperaturePrecisionMessage
import com.zensaro.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.zensaro.sdk.cloud.ble.SetCookModeMessage
import com.zensaro.sdk.cloud.ble.TransportHeader
import com.zensaro.sdk.cloud.serialization.SerDes
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.hexToBytes
import com.zensaro.sdk.cloud.util.read
import com.zensaro.sdk.cloud.util.readU8
import com.zensaro.sdk.cloud.util.readUuid
import com.zensaro.sdk.cloud.util.runOnMainThread
import com.zensaro.sdk.cloud.util.toBuffer
import com.zensaro.sdk.cloud.util.toBytes
import com.zensaro.sdk.cloud.util.toHexString

import java.nio.ByteBuffer
import java.util.Arrays

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * The type parameters are the parsed incoming type, the accepted outgoing type and the wire form
 * (String or ByteString). Being sealed, every interpreter is one of the nested classes below.
 */
internal sealed class WebSocketInterpreter<InMessage, OutMessage, Serialized> {

    /**
     * Returns null when a frame should be dropped, so callers must treat null as "ignore" rather
     * than as an error to propagate.
     */
    abstract fun readMessage(serialized: Serialized): InMessage?
    abstract fun writeMessage(message: OutMessage)

    sealed class Text<InMessage, OutMessage> : WebSocketInterpreter<InMessage, OutMessage, String>() {

        // verifySignature is nullable. When it is absent, only the codes listed in the companion
        // get through (see readMessage). sender receives the already serialized string.
        class Oven (
            private val serDes: SerDes<MessageData>,
            private val verifySignature: ((String, String) -> Boolean)?,
            private val sender: (String) -> Unit
        ) : Text<IncomingMessage, MessageData>() {

            companion object {
                // Message types accepted without signature verification
                private val handledCodes = arrayOf(
                    10026,
                    10027,
                    10022,
                    10011,
                    10010,
                    10021,
                    10030
                )
            }

            /**
             * No exception handling here, unlike Saber.readMessage, so an exception thrown by
             * serDes.deserialize reaches the caller.
             */
            override fun readMessage(serialized: String): IncomingMessage? {
                val data = serDes.deserialize(serialized)
                return if (data.type in handledCodes) {
                    data.toEdgeModel()
                } else {
                    // The check receives the whole raw string plus the signature field parsed from
                    // it. If verifySignature is null, isVerified is false, so a message of a type
                    // outside handledCodes is always dropped in that case.
                    val isVerified = verifySignature?.invoke(serialized, data.signature) ?: false
                    if (isVerified) {
                        data.toEdgeModel()
                    } else {
                        Logr.warn(
                            logTag, "Received message that failed signature verification: $serialized"
                        )
                        null
                    }
                }
            }

            /**
             * The full serialized text is logged at verbose level before sending, so it ends up in
             * verbose logs.
             */
            override fun writeMessage(message: MessageData) {
                val serialized = serDes.serialize(message)
                Logr.verbose(logTag, "Sending WebSocket message: $serialized")
                sender(serialized)
            }
        }
    }

    /**
     * Binary variant, whose frames are okio ByteStrings.
     */
    sealed class Byte<InMessage, OutMessage> : WebSocketInterpreter<InMessage, OutMessage, ByteString>() {

        /**
         * applianceId is held as raw bytes, but companionId is a String that is compared against
         * hex output and decoded with hexToBytes. It must therefore be hex text in the same form
         * toHexString produces, or matching and sending fail.
         */
        class Saber(
            private val sender: (ByteString) -> Unit,
            private val applianceId: ByteArray,
            private val companionId: String
        ) : Byte<IncomingBleMessage, OutgoingBleMessage>() {

            /**
             * Any RuntimeException during parsing is caught below and turns into null. Truncated
             * frames and unknown enum bytes therefore never escape this method.
             */
            override fun readMessage(serialized: ByteString): IncomingBleMessage? {
                try {
                    val bytes = serialized.toByteArray()
                    val envelope = WebSocketMessageEnvelope(bytes)
                    val routingHeader = envelope.routingHeader

                    // Ids are compared as hex strings because ByteArray equality would compare
                    // references, not contents.
                    val sentByTarget = routingHeader.sourceId.toHexString() == applianceId.toHexString()

                    // A frame counts as addressed to this companion if it is a broadcast, or if
                    // its target id in hex equals companionId exactly.
                    val intendedForThis   = routingHeader.publishType == RoutingHeader.PublishType.BROADCAST ||
                            (routingHeader.targetId?.toHexString() == companionId)



                    // Only logs. Whether anything is returned depends on sentByTarget alone, so a
                    // frame addressed here but sent by another source still yields null.
                    if(!sentByTarget && !intendedForThis) {
                        Logr.info(
                            logTag,
                            "[WebSocket] Received message not intended for this " +
                                    "CompanionId = $companionId " +
                                    "ApplianceId = ${applianceId.toHexString()} " +
                                    "RoutingHeader = $routingHeader " +
                                    "raw bytes = ${bytes.toHexString()}")
                    }

                    // takeIf returns null unless the source matches applianceId. Otherwise the
                    // payload is decoded as a transport header followed by appliance bytes.
                    return envelope.takeIf { sentByTarget }?.payload?.let { payload ->
                        val buffer = payload.toBuffer()
                        val transportHeader = TransportHeader(buffer)
                        // Takes the bytes that follow the transport header from the same buffer,
                        // so the header must be read first to advance the position.
                        val applianceBytes = buffer.read()
                        val applianceEnvelope = ApplianceMessageEnvelope(
                            applianceBytes,
                            transportHeader.applianceHeader
                        )
                        Logr.debug(
                            logTag,
                            "[WebSocket] Received message of type ${applianceEnvelope.applianceHeader.type}"
                        )
                        // This when is the lambda's result value, so it must be exhaustive. Adding
                        // a new ApplianceHeader type makes this fail to compile until the type is
                        // placed in one of the branches.
                        when (applianceEnvelope.applianceHeader.type) {
                            ApplianceHeader.Type.IncomingType.INCOMING_STATUS -> {
                                IncomingCookStatusMessage(applianceEnvelope)
                            }
                            ApplianceHeader.Type.IncomingType.INCOMING_NOTIFICATION -> {
                                IncomingNotificationMessage(applianceEnvelope)
                            }
                            // These responses stay raw: the full appliance bytes and the envelope
                            // payload are passed on undecoded, leaving interpretation to the
                            // receiver.
                            ApplianceHeader.Type.IncomingType.INCOMING_SESSION_DETAILS,
                            ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_STATUS,
                            ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_CAPABILITIES,
                            ApplianceHeader.Type.IncomingType.INCOMING_PROGRAM_DETAILS -> {
                                IncomingRawResponseMessage(
                                    applianceBytes,
                                    applianceEnvelope.payload
                                )
                            }
                            ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE -> {
                                IncomingErrorMessage(applianceEnvelope)
                            }
                            ApplianceHeader.Type.IncomingType.INCOMING_WIFI_SCAN_RESULTS -> {
                                IncomingWifiScanResults(applianceEnvelope)
                            }
                            // Outgoing types, plus the handshake, pairing and proxy types, are not
                            // accepted on this channel. They are logged and produce null.
                            ApplianceHeader.Type.UNKNOWN,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_SESSION_COMMAND,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_TIMER_COMMAND,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_PLAN_PAYLOAD,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_STATUS,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_SESSION_DETAILS,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_PROXY_RESPONSE,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_SET_DEVICE_SETTINGS,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_PAIRING_REQUEST,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_SET_COOK_MODE,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_CONFIGURE_WIFI,
                            ApplianceHeader.Type.IncomingType.INCOMING_PROXY_REQUEST,
                            ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_RESPONSE,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_HANDSHAKE_GREETING,
                            ApplianceHeader.Type.IncomingType.INCOMING_HANDSHAKE_REQUIRED,
                            ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_REQUIRED,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS,
                            ApplianceHeader.Type.OutgoingType.OUTGOING_APPIANCE_COMMAND,
                            ApplianceHeader.Type.IncomingType.INCOMING_HANDSHAKE_SUCCESS -> {
                                Logr.warn(
                                    logTag,
                                    "[WebSocket] Unrecognized web-socket appliance message type: ${applianceEnvelope.applianceHeader.type}"
                                )
                                null
                            }
                        }
                    }
                } catch (exception: RuntimeException) {
                    // Catches failures such as buffer underflow or the NoSuchElementException from
                    // first() in parse when a type byte has no matching enum value.
                    Logr.log(
                        Logr.Level.WARN,
                        logTag,
                        exception,
                        "[WebSocket] Unable to parse incoming WebSocket message"
                    )
                    return null
                }
            }

            override fun writeMessage(message: OutgoingBleMessage) {
                // Only the OutgoingApplianceMessage subtypes in the first branch are framed.
                // Everything else gives null, and then nothing is sent and onSent is not called.
                val serialized = when (message) {
                    is OutgoingApplianceMessage -> {
                        when (message) {
                            is SetCookModeMessage,
                            is FetchApplianceStatusMessage,
                            is FetchSessionDetailsMessage,
                            is FetchStatusMessage,
                            is FetchProgramDetailsMessage,
                            is CookPlanPayloadMessage,
                            is OutgoingSessionCommandMessage,
                            is OutgoingTimerCommandMessage,
                            is SetApplianceTemperatureUnitMessage,
                            is SetApplianceNameMessage,
                            is SetApplianceTemperaturePrecisionMessage,
                            is SetApplianceLocaleMessage,
                            is FetchApplianceCapabilitiesMessage,
                            is ScanWifiNetworks,
                            is ApplianceCommand,
                            is ConfigureWifiMessage
                            -> {
                                // Builds a targeted envelope from this companion to applianceId.
                                // The payload is already the transport header plus the message
                                // body.
                                WebSocketMessageEnvelope.create(
                                    targetId = applianceId,
                                    sourceId = companionId,
                                    message = message
                                ).let {
                                    val routingHeader = it.routingHeader

                                    // Writes the header by hand in the same order parse reads it.
                                    // version.toByte() keeps only the low 8 bits, so the default
                                    // of 1 encodes as one byte 0x01.
                                    return@let byteArrayOf(routingHeader.version.toByte())
                                        .plus(routingHeader.sourceType.value)
                                        .plus(routingHeader.sourceId)
                                        .plus(routingHeader.publishType.value)
                                        .plus(
                                            routingHeader.targetId
                                                ?: ByteArray(16) { 0 }
                                        )
                                        .plus(it.payload)
                                        .toByteString()
                                }
                            }
                            is PairingRequestMessage,
                            is OutgoingProxyResponseMessage,
                            is HandshakeGreetingMessage
                            -> null
                        }

                    }
                    else -> null
                }

                if (serialized != null) {
                    Logr.debug(
                        logTag,
                        "[WebSocket] Sending WebSocket message: $message -> $serialized"
                    )

                    sender(serialized)

                    // onSent fires with 0 on the main thread after sender returns. It reports that
                    // the frame was handed to sender, not that the appliance acknowledged it.
                    runOnMainThread {
                        message.onSent?.invoke(0)
                    }
                }
            }

        }
    }

    /**
     * equals and hashCode are overridden because the generated data-class versions compare
     * ByteArray payloads by reference.
     */
    data class WebSocketMessageEnvelope(
        val routingHeader: RoutingHeader,
        val payload: ByteArray
    ) {
        companion object {
            /**
             * The routing header is always COMPANION and TARGETED. For example, a message body of
             * 10 bytes gets a transport header with payloadLength 10, and the payload is the
             * serialized transport header followed by those 10 bytes.
             */
            fun create(
                version: Int = 1,
                targetId: ByteArray,
                sourceId: String,
                message: OutgoingApplianceMessage
            ) : WebSocketMessageEnvelope {
                val header = RoutingHeader(
                    version = version,
                    sourceType = RoutingHeader.SourceType.COMPANION,
                    sourceId = sourceId.hexToBytes(),
                    publishType = RoutingHeader.PublishType.TARGETED,
                    targetId = targetId
                )
                val messageBytes = message.serialize()
                val applianceHeader = TransportHeader(
                    applianceHeader = message.applianceHeader,
                    payloadLength = messageBytes.size
                )
                return WebSocketMessageEnvelope(
                    header,
                    applianceHeader.serialize().plus(messageBytes)
                )
            }

            /**
             * Reads the fields in wire order. first() throws for a type byte matching no enum
             * value, which Saber.readMessage catches. Ids are read as UUIDs and converted back to
             * bytes.
             */
            private fun parse (buffer: ByteBuffer) : Pair<RoutingHeader, ByteArray> {
                val version = buffer.readU8().toInt()
                val sourceTypeValue = buffer.readU8().toByte()
                val sourceType = RoutingHeader.SourceType.values().first {
                    it.value == sourceTypeValue
                }
                val sourceId = buffer.readUuid().toBytes()
                val publishTypeValue = buffer.readU8().toByte()
                val publishType = RoutingHeader.PublishType.values().first {
                    it.value == publishTypeValue
                }
                // Parsing always fills targetId, even for broadcasts, so parsed headers never have
                // a null targetId.
                val targetId = buffer.readUuid().toBytes()
                return Pair(
                    RoutingHeader(version, sourceType, sourceId, publishType, targetId),
                    buffer.read()
                )
            }
        }
        /**
         * Parses a raw frame. Parsing runs through a Pair because a secondary constructor can
         * delegate with only one expression, and both header and payload come from one parse.
         */
        constructor(data: ByteArray) : this(
            WebSocketMessageEnvelope.parse(data.toBuffer())
        )

        private constructor(parts: Pair<RoutingHeader, ByteArray>) : this(
            parts.first, parts.second
        )

        /**
         * Payloads are compared by content with Arrays.equals, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as WebSocketMessageEnvelope

            if (routingHeader != other.routingHeader) return false
            if (!Arrays.equals(payload, other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = routingHeader.hashCode()
            // contentHashCode keeps equal-content envelopes in the same hash bucket, as equals
            // requires.
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    /**
     * The ids are ByteArrays, so equality, hashing and printing are all implemented by hand to use
     * contents.
     */
    data class RoutingHeader(
        val version: Int,
        val sourceType: SourceType,
        val sourceId: ByteArray,
        val publishType: PublishType,
        val targetId: ByteArray? = null
    ) {
        /**
         * The value bytes are the exact wire encodings, read in parse and written in
         * Saber.writeMessage. Changing them breaks compatibility in both directions.
         */
        enum class SourceType (val value: kotlin.Byte) { APPLIANCE(1), COMPANION(2) }
        enum class PublishType (val value: kotlin.Byte) { BROADCAST(1), TARGETED(2) }

        /**
         * Two null targetIds count as equal. A null and a non-null targetId never do.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RoutingHeader

            if (version != other.version) return false
            if (sourceType != other.sourceType) return false
            if (!Arrays.equals(sourceId, other.sourceId)) return false
            if (publishType != other.publishType) return false
            if (targetId != null) {
                if (other.targetId == null) return false
                if (!Arrays.equals(targetId, other.targetId)) return false
            } else if (other.targetId != null) return false

            return true
        }

        override fun hashCode(): Int {
            var result = version
            result = 31 * result + sourceType.hashCode()
            result = 31 * result + Arrays.hashCode(sourceId)
            result = 31 * result + publishType.hashCode()
            // A null targetId contributes 0, so it stays consistent with equals treating two nulls
            // as equal.
            result = 31 * result + (targetId?.let { Arrays.hashCode(it) } ?: 0)
            return result
        }

        /**
         * Prints ids as hex rather than array references. This is the form that appears in the
         * "not intended for this" log.
         */
        override fun toString(): String {
            return "RoutingHeader {" +
                        "version = $version, " +
                        "sourceType = $sourceType, " +
                        "sourceId = ${sourceId.toHexString()}, " +
                        "publishType = $publishType, " +
                        "targetId = ${targetId?.toHexString()}" +
                    "} "
        }
    }

    private companion object {
        /**
         * A single tag shared by all nested interpreters, so their log lines are grouped under one
         * name.
         */
        const val logTag = "WebSocketInterpreter"
    }

}
