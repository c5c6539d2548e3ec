/*
 * Decodes an appliance notification envelope into an IncomingNotificationMessage and turns its TLV
 * contents into a JuneNotificationInternal. The public constructors build an
 * ApplianceMessageEnvelope, and a private constructor picks the field source by message version.
 * Before ROCKET, five leading payload bytes fill the session fields. From ROCKET on, those fields
 * get sentinels and the payload is parsed into a TLV map instead. toNotificationInternal hands
 * that map to the companion parser, which decodes each known key's first value with fixed field
 * layouts that widen at V11, and returns at most one notification per message.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.model.Temperature
import com.zensaro.rustlib.PrimitiveFactory
import com.zensaro.sdk.cloud.notifications.JuneNotificationInternal
import com.zensaro.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.zensaro.sdk.cloud.notifications.SdkDeviceEvent
import com.zensaro.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.toTLVMap
import com.zensaro.util.readUByte
import com.zensaro.util.readUInt
import com.zensaro.util.readUShort
import com.zensaro.util.readUuid
import com.zensaro.util.toByteBuffer
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer

internal data class IncomingNotificationMessage(
    val type: NotificationType,
    val sessionIndex: Int,
    val sessionId: Int,
    private val sessionTypeOrAlertDetail: Byte,
    val promptId: Int,
    private val sequence: Long,
    val msgVersion: Int,
    private val tlvMap: Map<Int, List<ByteArray>>? = null
) : IncomingSequencedMessage("IncomingNotificationMessage") {

    /**
     * Exposes the constructor's sequence value through the IncomingSequencedMessage contract.
     */
    override val sequenceNumber = sequence

    /** The raw session type / alert detail byte, read as a session type */
    val sessionType: Byte = sessionTypeOrAlertDetail

    /** The raw session type / alert detail byte, read as an alert detail */
    val alertDetail: Byte = sessionTypeOrAlertDetail

    /**
     * The header version decides the path: at or above ROCKET a TLV map is parsed from the raw
     * payload, and below it the map is null. For older versions the private constructor's
     * payload.get() calls run in argument order, so the legacy layout is type, index, id,
     * type/alert detail, then prompt, one byte each. toInt() keeps the sign, so a 0xFF byte
     * becomes -1.
     */
    constructor(envelope: ApplianceMessageEnvelope) : this(
        payload = envelope.payload.toByteBuffer(),
        sequenceNumber = envelope.sequenceNumber,
        msgVersion = envelope.header.msgVerison,
        tlvMap = if(envelope.header.msgVerison >= MessageFormatVersion.ROCKET.version) envelope.payload.toTLVMap(envelope.header.msgVerison) else null
    )

    /**
     * Convenience path for raw bytes plus a transport sequence; the envelope splits header and
     * payload before any field is decoded.
     */
    constructor(data: ByteArray, sequence: Long) : this(ApplianceMessageEnvelope(data,sequence))

    // Before ROCKET the session fields are read from the payload; afterwards they are unset and the tlvMap is used
    private constructor(payload: ByteBuffer, sequenceNumber: Long, msgVersion: Int, tlvMap: Map<Int, List<ByteArray>>?):
            this(
                type = if(msgVersion < MessageFormatVersion.ROCKET.version) NotificationType.findByValue(payload.get()) else NotificationType.NONE,
                sessionIndex = if(msgVersion < MessageFormatVersion.ROCKET.version)  payload.get().toInt() else Int.MIN_VALUE,
                sessionId = if(msgVersion < MessageFormatVersion.ROCKET.version) payload.get().toInt() else  Int.MIN_VALUE,
                sessionTypeOrAlertDetail = if(msgVersion < MessageFormatVersion.ROCKET.version) payload.get() else Byte.MIN_VALUE,
                promptId = if(msgVersion < MessageFormatVersion.ROCKET.version) payload.get().toInt() else Int.MIN_VALUE,
                sequenceNumber,
                msgVersion,
                tlvMap
            )

    /** Creates a [JuneNotificationInternal] from [tlvMap] */
    fun toNotificationInternal(): JuneNotificationInternal? {
        // Returns null for pre-ROCKET messages, whose tlvMap was never built.
        return Companion.parseTlvMap(tlvMap, msgVersion)
    }

    override fun toString(): String {
        // Shows sessionType only, since alertDetail holds the same byte; for ROCKET-or-later
        // messages these fields print as Int.MIN_VALUE, Byte.MIN_VALUE and NONE.
        return "IncomingNotificationMessage(type=$type, session(Idx=$sessionIndex, Id=$sessionId, Type=$sessionType), prompt=$promptId)"
    }

    companion object {
        /** Creates a [JuneNotificationInternal]
         *
         *@param tlvMap Parsed tlv list of notifications
         *@param msgVersion the version of the message being processed
         */
        fun parseTlvMap(tlvMap: Map<Int, List<ByteArray>>?, msgVersion: Int): JuneNotificationInternal? {
            // A null map (legacy message) returns before any logging, unlike an empty map, which
            // falls through to the "no message data" error.
            if(tlvMap == null) return null
            // Collects every decodable entry so the count can be checked after the loop.
            val notifications: MutableList<JuneNotificationInternal> = mutableListOf()
            // Process tlvMap & create any notifications
            for(tlv in tlvMap) {
                // Keys are mapped through NotificationTypes.findType, and each branch decodes only
                // the first ByteArray in the entry's list. An empty list makes get(0) throw
                // IndexOutOfBoundsException rather than yield null.
                val notification: JuneNotificationInternal? = when(NotificationTypes.findType(tlv.key)) {
                    NotificationTypes.DEVICE_ERROR -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            // Only the first byte is kept as the raw hardware status; any further
                            // bytes are ignored.
                            SdkDeviceErrorNotification.HardwareError(rawStatus = it[0] )
                        }
                    }
                    NotificationTypes.DEVICE_WARNING -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            // The first byte alone selects the warning through fromValue.
                            SdkDeviceWarningNotification.fromValue(it[0])
                        }
                    }
                    // Reads one signed 16-bit value in tenths of a degree, so a raw 1805 means
                    // 180.5 °C and negatives are allowed. A value shorter than two bytes makes
                    // getShort throw BufferUnderflowException instead of returning null.
                    NotificationTypes.CAVITY_TEMP_REACHED -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            it.toByteBuffer()?.let { payloadB ->
                                SdkDeviceEvent.CavityTemperatureReached(Temperature.ofDeciCelsius(payloadB.getShort()))
                            }
                        }
                    }
                    NotificationTypes.SHUTDOWN_COMPLETE -> {
                        // Carries no data, so the entry's value list is not read at all.
                        SdkDeviceEvent.ShutdownComplete
                    }
                    // Field order matters because each read advances the buffer: type, index and
                    // id as unsigned bytes, then the prompt id, UUID and two signed shorts. From
                    // V11 the prompt id is 4 bytes instead of 1, so every later field starts 3
                    // bytes further in.
                    NotificationTypes.SESSION_COMPLETE_TEMPS -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            it.toByteBuffer()?.let { payloadB ->
                                JuneNotificationInternal.TempsSessionCompleteInternal(
                                    sessionType = SessionType.fromValue(payloadB.readUByte().toInt()),
                                    sessionIndex = payloadB.readUByte(),
                                    sessionId = payloadB.readUByte(),
                                    menuPromptId = if(msgVersion >= MessageFormatVersion.V11.version) payloadB.readUInt() else payloadB.readUByte().toUInt(),
                                    sessionUuid = payloadB.readUuid(),
                                    coreDeciC = Temperature.ofDeciCelsius(payloadB.getShort()),
                                    eventNetAreaDeciC = Temperature.ofDeciCelsius(payloadB.getShort())
                                )
                            }
                        }
                    }
                    // Unlike the other session branches, subtype and index are read with get(), so
                    // values above 127 arrive negative; for example, 0xC8 becomes -56. The prompt
                    // id width changes at V11 as elsewhere.
                    NotificationTypes.PROBE_DISCONNECTED -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            it.toByteBuffer()?.let { payloadB ->
                                JuneNotificationInternal.ProbeDisconnectedInternal(
                                    sessionType = SessionType.fromValue(payloadB.readUByte().toInt()),
                                    sessionSubtype = payloadB.get(),
                                    sessionIndex = payloadB.get(),
                                    menuPromptId = if(msgVersion >= MessageFormatVersion.V11.version) payloadB.readUInt() else payloadB.readUByte().toUInt(),
                                    sessionUuid = payloadB.readUuid()
                                )
                            }
                        }
                    }
                    // Has no version-dependent fields: three unsigned bytes followed by a 4-byte
                    // signed int for the elapsed count.
                    NotificationTypes.SESSION_COMPLETE_DURATION -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            it.toByteBuffer()?.let { payloadB ->
                                JuneNotificationInternal.DurationSessionCompleteInternal(
                                    sessionType = SessionType.fromValue(payloadB.readUByte().toInt()),
                                    sessionIndex = payloadB.readUByte(),
                                    sessionId = payloadB.readUByte(),
                                    sessionElapsedSections = payloadB.int
                                )
                            }
                        }
                    }
                    // From V11 both the prompt id (4 bytes instead of 1) and the step number
                    // (unsigned 2 bytes instead of a signed byte) widen. This moves the trigger
                    // and the three temperatures 4 bytes further in. The trigger is an unsigned
                    // byte resolved through PrimitiveFactory.TriggerType.
                    NotificationTypes.PROMPT_NOTIFICATION -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            it.toByteBuffer()?.let { payloadB ->
                                JuneNotificationInternal.PromptEventInternal(
                                    sessionType = SessionType.fromValue(payloadB.readUByte().toInt()),
                                    sessionIndex = payloadB.readUByte(),
                                    sessionId = payloadB.readUByte(),
                                    menuPromptId = if(msgVersion >= MessageFormatVersion.V11.version) payloadB.readUInt() else payloadB.readUByte().toUInt(),
                                    sessionUuid = payloadB.readUuid(),
                                    stepNumber = if(msgVersion >= MessageFormatVersion.V11.version) payloadB.readUShort().toInt() else payloadB.get().toInt(),
                                    trigger = PrimitiveFactory.TriggerType.fromValue(payloadB.readUByte().toInt()),
                                    coreDeciC = Temperature.ofDeciCelsius(payloadB.getShort()),
                                    eventNetAreaDeciC = Temperature.ofDeciCelsius(payloadB.getShort()),
                                    eventMaxAreaDeciC = Temperature.ofDeciCelsius(payloadB.getShort())
                                )
                            }
                        }
                    }
                    // Same leading layout as the prompt branch, minus the step number and the
                    // net-area temperature: the trigger, then the core and maximum-area shorts.
                    NotificationTypes.SESSION_COMPLETE_WITH_STEP_DETAILS -> {
                        tlvMap[tlv.key]?.get(0)?.let {
                            it.toByteBuffer()?.let { payloadB ->
                                JuneNotificationInternal.SessionCompleteWithStepDetailsInternal(
                                    sessionType = SessionType.fromValue(payloadB.readUByte().toInt()),
                                    sessionIndex = payloadB.readUByte(),
                                    sessionId = payloadB.readUByte(),
                                    menuPromptId = if(msgVersion >= MessageFormatVersion.V11.version) payloadB.readUInt() else payloadB.readUByte().toUInt(),
                                    sessionUuid = payloadB.readUuid(),
                                    trigger = PrimitiveFactory.TriggerType.fromValue(payloadB.readUByte().toInt()),
                                    coreDeciC = Temperature.ofDeciCelsius(payloadB.getShort()),
                                    eventMaxAreaDeciC = Temperature.ofDeciCelsius(payloadB.getShort())
                                )
                            }
                        }
                    }
                    // Unrecognised keys produce no notification and are skipped without logging.
                    null -> null
                }
                // Null results, whether from an unknown key or a null lookup, are dropped here.
                notification?.let{ notifications.add(it) }
            }
            // Assume we always have 1 message
            return if(notifications.size > 1) {
                // With several decodable entries, the first in the map's iteration order is
                // returned and the rest are discarded after this log.
                Logr.logError("IncomingNotificationMessage", "Parsing error, multiple messages found")
                notifications[0]
            } else if (notifications.size > 0) {
                Logr.logDebug("IncomingNotificationMessage", "Notification received ${notifications[0]}")
                notifications[0]
            } else {
                // Reached for an empty map or one holding only unknown keys.
                Logr.logError("IncomingNotificationMessage", "Parsing error, no message data found")
                null
            }
        }
    }

}
