/*
 * Turns an appliance notification message into either fixed header fields or a parsed notification
 * object, depending on the message format version. Raw bytes go into an envelope. Its payload
 * becomes a byte buffer and, from ROCKET on, a TLV map. The private constructor reads the header
 * bytes only for older versions and fills sentinels otherwise. Construction then runs
 * parseNotification on the map, which decodes each known entry from its first value and keeps one
 * result. For messages older than ROCKET the map is null, so notification stays null and toString
 * falls back to the header fields.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.notifications.JuneNotificationInternal
import com.syrerex.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.syrerex.sdk.cloud.notifications.SdkDeviceEvent
import com.syrerex.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.toTLVMap
import com.syrerex.util.getFirstUnsignedByte
import com.syrerex.util.readUByte
import com.syrerex.util.readUInt
import com.syrerex.util.readUShort
import com.syrerex.util.readUuid
import com.syrerex.util.toByteBuffer
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer

/**
 * Holds both layouts: the header fields carry data only before ROCKET, while tlvMap and
 * notification can be non-null only from ROCKET on.
 */
internal data class IncomingNotificationMessage(
    val type: NotificationType,
    val sessionIndex: Int,
    val sessionId: Int,
    val sessionTypeOrAlertDetail: Byte,
    val promptId: Int,
    val sequence: Long,
    val msgVersion: Int,
    val tlvMap: Map<Int, List<ByteArray>?>? = null,
): IncomingSequencedMessage("IncomingNotificationMessage") {

    /**
     * Exposes the envelope's sequence number through the sequenced-message base type.
     */
    override val sequenceNumber: Long
        get() = sequence
    /**
     * sessionType and alertDetail both return the same header byte unchanged, and nothing here
     * chooses between the two readings.
     */
    val sessionType = sessionTypeOrAlertDetail
    val alertDetail = sessionTypeOrAlertDetail
    /**
     * Runs parseNotification during construction, so every instance, including one made by copy(),
     * decodes its map again; a null map yields null without any logging.
     */
    val notification: JuneNotificationInternal? = parseNotification(tlvMap, msgVersion)

    /**
     * Picks the layout from the header's message version: a TLV map is built only when the version
     * is at least ROCKET, otherwise null is passed and parsing is skipped.
     */
    constructor(
        envelope: ApplianceMessageEnvelope
    ) : this(
        envelope.payload.toByteBuffer(),
        envelope.sequenceNumber,
        envelope.header.messageVersion,
        if (envelope.header.messageVersion >= MessageFormatVersion.ROCKET.value) envelope.payload.toTLVMap(
            envelope.header.messageVersion
        )
        else null,
    )

    /**
     * Wraps raw bytes and a sequence number in an envelope, which supplies the header version and
     * payload used by the constructor above.
     */
    constructor(data: ByteArray, sequence: Long) :
            this(ApplianceMessageEnvelope(data, sequence))

    // From ROCKET on, the fixed header fields are absent and the payload is a TLV map
    private constructor(
        buffer: ByteBuffer,
        sequence: Long,
        msgVersion: Int,
        tlvMap: Map<Int, List<ByteArray>?>?,
    ) : this(
        type = if (msgVersion < MessageFormatVersion.ROCKET.value)
            NotificationType.findByValue(buffer.get())
        else NotificationType.NONE,
        sessionIndex = if (msgVersion < MessageFormatVersion.ROCKET.value)
            buffer.get().toInt()
        else Int.MIN_VALUE,
        sessionId = if (msgVersion < MessageFormatVersion.ROCKET.value)
            buffer.get().toInt()
        else Int.MIN_VALUE,
        sessionTypeOrAlertDetail = if (msgVersion < MessageFormatVersion.ROCKET.value)
            buffer.get()
        else Byte.MIN_VALUE,
        promptId = if (msgVersion < MessageFormatVersion.ROCKET.value)
            buffer.get().toInt()
        else Int.MIN_VALUE,
        sequence = sequence,
        msgVersion = msgVersion,
        tlvMap = tlvMap,
    )

    companion object {
        // Reads the first byte of the first MAX_WIRED_PROBE_COUNT value as unsigned, so 0xFF gives
        // 255; a missing key, an empty list or a null from getFirstUnsignedByte falls back to 4.
        private fun getMaxWiredProbeCount(tlvMap: Map<Int, List<ByteArray>?>): Int =
            (tlvMap[NotificationTypes.MAX_WIRED_PROBE_COUNT.value]?.getOrNull(0)
                ?.getFirstUnsignedByte()?.toInt()
                ?: 4)

        @Suppress("ComplexMethod", "CyclomaticComplexMethod")
        internal fun parseNotification(
            tlvMap: Map<Int, List<ByteArray>?>?,
            msgVersion: Int,
        ): JuneNotificationInternal? {
            // Null means a pre-ROCKET message, and returning here keeps those messages from
            // logging a parse error.
            if (tlvMap == null) return null
            val notificationList =
                ArrayList<JuneNotificationInternal>()
            // Only the keys are used from the iteration; each branch looks its value list up again
            // by key.
            tlvMap.forEach { (typeNum, _) ->
                val type = NotificationTypes.findByValue(typeNum) ?: return@forEach
                // Every enum value has a branch, so adding a NotificationTypes entry requires a
                // new case here.
                val notification = when (type) {
                    NotificationTypes.DEVICE_ERROR -> {
                        // Only the first value of the key is decoded, and the bit position is its
                        // raw first byte kept as a signed Byte, so 0x80 becomes -128.
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            SdkDeviceErrorNotification.HardwareError(bitPosition = data[0])
                        }
                    }

                    NotificationTypes.DEVICE_WARNING -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            SdkDeviceWarningNotification.DeviceWarning(bitPosition = data[0])
                        }
                    }

                    NotificationTypes.PROMPT_NOTIFICATION -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            val data = data.toByteBuffer()
                            // Named arguments are evaluated in written order and each consumes
                            // bytes from the shared buffer, so their order must match the wire
                            // layout. From V11 on, planId takes four bytes and promptId two.
                            // Before V11 each takes one byte, so every later field sits three,
                            // then four, bytes earlier. maxWiredProbeCount reads the map, not the
                            // buffer.
                            JuneNotificationInternal.PromptEventInternal(
                                sessionType = SessionType.fromValue(
                                    data.readUByte().toInt()
                                ),
                                sessionIndex = data.readUByte(),
                                sessionId = data.readUByte(),
                                planId = if (msgVersion >= MessageFormatVersion.V11.value) data.readUInt()
                                else data.readUByte().toUInt(),
                                programId = data.readUuid(),
                                promptId = if (msgVersion >= MessageFormatVersion.V11.value) data.readUShort().toInt()
                                else data.get().toInt(),
                                triggerType = TriggerType.fromValue(
                                    data.readUByte().toInt()
                                ),
                                cavityTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                probeTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                triggerTargetTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                maxWiredProbeCount = getMaxWiredProbeCount(tlvMap),
                            )
                        }
                    }

                    NotificationTypes.CAVITY_TEMP_REACHED -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            val data = data.toByteBuffer()
                            // Reads only a signed 16-bit cavity temperature; any further bytes in
                            // the value are ignored.
                            SdkDeviceEvent.CavityTemperatureReached(
                                cavityTemp = Temperature.fromDeciCelsius(data.short.toInt())
                            )
                        }
                    }

                    NotificationTypes.SHUTDOWN_COMPLETE -> {
                        // Produced whenever the key is present, without reading its value at all.
                        SdkDeviceEvent.ShutdownComplete
                    }

                    NotificationTypes.SESSION_COMPLETE_TEMPS -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            val data = data.toByteBuffer()
                            // Shares the prompt prefix up to programId, then reads probe
                            // temperature before cavity temperature, the reverse of the prompt
                            // layout, with no promptId or trigger fields.
                            JuneNotificationInternal.TempsSessionCompleteInternal(
                                sessionType = SessionType.fromValue(data.readUByte().toInt()),
                                sessionIndex = data.readUByte(),
                                sessionId = data.readUByte(),
                                planId = if (msgVersion >= MessageFormatVersion.V11.value) data.readUInt()
                                else data.readUByte().toUInt(),
                                programId = data.readUuid(),
                                probeTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                cavityTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                maxWiredProbeCount = getMaxWiredProbeCount(tlvMap),
                            )
                        }
                    }

                    NotificationTypes.SESSION_COMPLETE_DURATION -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            val data = data.toByteBuffer()
                            // Has no plan or program fields: a four-byte signed duration follows
                            // the three session bytes. maxWiredProbeCount is listed before it but
                            // reads the map, so the byte order is not disturbed.
                            JuneNotificationInternal.DurationSessionCompleteInternal(
                                sessionType = SessionType.fromValue(data.readUByte().toInt()),
                                sessionIndex = data.readUByte(),
                                sessionId = data.readUByte(),
                                maxWiredProbeCount = getMaxWiredProbeCount(tlvMap),
                                durationMs = data.int,
                            )
                        }
                    }

                    NotificationTypes.SESSION_COMPLETE_WITH_STEP_DETAILS -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            val data = data.toByteBuffer()
                            // Follows the prompt layout without promptId or cavity temperature:
                            // trigger type follows programId, then probe and target temperatures.
                            JuneNotificationInternal.SessionCompleteWithStepDetailsInternal(
                                sessionType = SessionType.fromValue(data.readUByte().toInt()),
                                sessionIndex = data.readUByte(),
                                sessionId = data.readUByte(),
                                planId = if (msgVersion >= MessageFormatVersion.V11.value) data.readUInt()
                                else data.readUByte().toUInt(),
                                programId = data.readUuid(),
                                triggerType = TriggerType.fromValue(data.readUByte().toInt()),
                                probeTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                triggerTargetTemp = Temperature.fromDeciCelsius(data.short.toInt()),
                                maxWiredProbeCount = getMaxWiredProbeCount(tlvMap),
                            )
                        }
                    }

                    NotificationTypes.PROBE_DISCONNECTED -> {
                        tlvMap[typeNum]?.get(0)?.let { data ->
                            val data = data.toByteBuffer()
                            // Reads session index and id with get(), as signed bytes, so a byte of
                            // 200 gives -56 here; nothing follows programId.
                            JuneNotificationInternal.ProbeDisconnectedInternal(
                                sessionType = SessionType.fromValue(data.readUByte().toInt()),
                                sessionIndex = data.get().toInt(),
                                sessionId = data.get().toInt(),
                                planId = if (msgVersion >= MessageFormatVersion.V11.value) data.readUInt()
                                else data.readUByte().toUInt(),
                                programId = data.readUuid(),
                                maxWiredProbeCount = getMaxWiredProbeCount(tlvMap),
                            )
                        }
                    }

                    // This key only feeds getMaxWiredProbeCount for the other branches, so a map
                    // holding just this key ends in the no-data error below.
                    NotificationTypes.MAX_WIRED_PROBE_COUNT -> {
                        null
                    }
                }
                // A null result, from a missing or null value list, is dropped rather than stored.
                notification?.let { notificationList.add(it) }
            }
            // With several notifications, the first one collected in the map's iteration order is
            // returned after an error log, and the rest are discarded.
            if (notificationList.size > 1) {
                Logr.logError(
                    "IncomingNotificationMessage",
                    "Parsing error, multiple messages found"
                )
                return notificationList[0]
            } else if (notificationList.size > 0) {
                // Exactly one notification is the expected case and is logged only at debug level.
                Logr.logDebug(
                    "IncomingNotificationMessage",
                    "Notification received ${notificationList[0]}"
                )
                return notificationList[0]
            }
            // Reached when the map is non-null but no key produced a notification, such as an
            // empty map or one with only unknown keys.
            Logr.logError(
                "IncomingNotificationMessage",
                "Parsing error, no message data found"
            )
            return null
        }
    }

    /**
     * With a parsed notification the header fields are left out, since from ROCKET on they hold
     * sentinels. Otherwise type, session and prompt are shown, and sessionType.toInt()
     * sign-extends, so 0xF0 prints as -16.
     */
    override fun toString(): String {
        return "IncomingNotificationMessage(" +
        (listOf(
            "msgVersion=$msgVersion",
            "sequence=$sequenceNumber",
        ) + (notification?.let { listOf("notification=$it") } ?: listOf(
            "type=$type",
            "session(Idx=${sessionIndex}, Id=${sessionId}, Type=${sessionType.toInt()})",
            "prompt=${promptId}")
        )).joinToString() +
        ")"
    }
}
