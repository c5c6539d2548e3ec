/*
 * Turns the string data map of a Firebase push message into an IncomingNotificationMessage whose
 * payloads are byte arrays laid out per notification kind. Private extension properties each read
 * and parse one key, giving null when the key is absent or not numeric. toIncomingNotification
 * checks the required fields, then calls buildNotificationPayloads, which picks a byte layout from
 * the notification id and fills any missing field with a fixed fallback. Messages without
 * message_version must carry their own session fields, while versioned ones get sentinels instead.
 * At or above version V11, plan id and prompt id are encoded from wider types.
 */
package com.syrerex.sdk.cloud.util

import org.lighthousegames.logging.logging
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.NotificationType
import com.syrerex.sdk.cloud.ble.NotificationTypes
import com.syrerex.sdk.cloud.ble.SessionType
import com.syrerex.util.byteToArray
import com.syrerex.util.byteToBytes
import com.syrerex.util.intToBytes
import com.syrerex.util.intToU32Bytes
import com.syrerex.util.shortToBytes
import com.syrerex.util.u16ToBytes
import com.syrerex.util.uuidToBytes
import com.syrerex.version.MessageFormatVersion
import java.util.UUID

private val logger = logging()

/**
 * Parsed as Int and then narrowed to Byte; toIncomingNotification uses it only as a fallback for
 * session_type.
 */
private val RemoteMessage.alertDetail
    get() = data["alert_detail"]?.toIntOrNull()?.toByte()

/**
 * Hyphens are removed, so "12-ab-34" becomes "12ab34"; null when device_id is absent.
 */
val RemoteMessage.applianceId
    get() = data["device_id"]?.replace("-", "")

private val RemoteMessage.cavityTemp
    get() = data["cavity_temp"]?.toIntOrNull()

private val RemoteMessage.cookProgramId
    get() = data["program_id"]

private val RemoteMessage.deviceError
    get() = data["device_error"]?.toIntOrNull()

private val RemoteMessage.deviceWarning
    get() = data["device_warning"]?.toIntOrNull()

private val RemoteMessage.duration
    get() = data["duration"]?.toLongOrNull()

/**
 * Falls back to 4 when the key is missing or not an integer.
 */
private val RemoteMessage.maxWiredProbeCount
    get() = data["max_wired_probe_count"]?.toIntOrNull() ?: 4

private val RemoteMessage.msgVersion
    get() = data["message_version"]?.toIntOrNull()

private val RemoteMessage.notificationId
    get() = data["notification_id"]?.toIntOrNull()

/**
 * Parsed to Int, narrowed to Byte, then looked up with NotificationType.findByValue.
 */
private val RemoteMessage.notificationType
    get() = data["notification_type"]?.toIntOrNull()?.toByte()?.let { NotificationType.findByValue(it) }

private val RemoteMessage.planId
    get() = data["plan_id"]

private val RemoteMessage.probeTemp
    get() = data["probe_temp"]?.toIntOrNull()

private val RemoteMessage.promptId
    get() = data["prompt_id"]?.toIntOrNull()

private val RemoteMessage.sequence
    get() = data["sequence_number"]?.toLongOrNull()

private val RemoteMessage.sessionId
    get() = data["session_id"]?.toIntOrNull()

private val RemoteMessage.sessionIndex
    get() = data["session_index"]?.toIntOrNull()

private val RemoteMessage.sessionType
    get() = data["session_type"]?.toIntOrNull()?.toByte()

private val RemoteMessage.triggerTargetTemp
    get() = data["trigger_target"]?.toIntOrNull()

private val RemoteMessage.triggerType
    get() = data["trigger"]?.toIntOrNull()

/**
 * Returns null if notification_id or sequence_number cannot be read; the payload map is passed on
 * even when buildNotificationPayloads returns null.
 */
internal fun RemoteMessage.toIncomingNotification(): IncomingNotificationMessage? {
    val notificationID = notificationId ?: return null

    // if we have no version, then we need the notification type and session data

    val notificationType = if (msgVersion == null) {
        notificationType ?: return null
    } else {
        NotificationType.NONE
    }

    val sessionId = if (msgVersion == null) {
        sessionId ?: return null
    } else {
        // Int.MIN_VALUE marks a session field that versioned messages do not supply.
        Int.MIN_VALUE
    }

    val sessionIndex = if (msgVersion == null) {
        sessionIndex ?: return null
    } else {
        Int.MIN_VALUE
    }

    val sessionType = if (msgVersion == null) {
        // For unversioned messages, alert_detail stands in when session_type is absent, and the
        // message is dropped only if both are missing.
        sessionType ?: alertDetail ?: return null
    } else {
        SessionType.UNKNOWN.value.toByte()
    }

    val sequenceNumber = sequence ?: return null

    // Int.MIN_VALUE here marks an unversioned message.
    val messageVersion = msgVersion ?: Int.MIN_VALUE

    val payloads = buildNotificationPayloads()

    return IncomingNotificationMessage(
        notificationType,
        sessionIndex,
        sessionId,
        sessionType,
        notificationID,
        sequenceNumber,
        messageVersion,
        payloads,
    )
}

/**
 * Returns null when notification_id is missing, unknown to NotificationTypes.findByValue, or equal
 * to MAX_WIRED_PROBE_COUNT. Otherwise it returns two one-element lists: the type's payload under
 * the notification id, and the probe count under MAX_WIRED_PROBE_COUNT's value.
 */
internal fun RemoteMessage.buildNotificationPayloads(): Map<Int, List<ByteArray>>? {
    val notificationIdInt = notificationId ?: return null

    val payloads = mutableMapOf<Int, List<ByteArray>>()

    when (NotificationTypes.findByValue(notificationIdInt) ?: return null) {
        NotificationTypes.DEVICE_WARNING -> {
            // A missing code is sent as Byte.MAX_VALUE (127); other values are truncated to a
            // byte, so 300 becomes 44.
            val deviceWarning = deviceWarning
            payloads[notificationIdInt] =
                listOf(byteArrayOf(deviceWarning?.toByte() ?: Byte.MAX_VALUE))
        }

        NotificationTypes.DEVICE_ERROR -> {
            val deviceError = deviceError
            payloads[notificationIdInt] =
                listOf(byteArrayOf(deviceError?.toByte() ?: Byte.MAX_VALUE))
        }

        NotificationTypes.SESSION_COMPLETE_TEMPS -> {
            // Session layouts start with three bytes: session type, index and id, with a missing
            // index or id sent as Byte.MIN_VALUE (-128).
            val sessionType = sessionType ?: SessionType.UNKNOWN.value.toByte()
            val sessionIndex: Byte = sessionIndex?.toByte() ?: Byte.MIN_VALUE
            val sessionId: Byte = sessionId?.toByte() ?: Byte.MIN_VALUE

            var payload: ByteArray = byteArrayOf(sessionType, sessionIndex, sessionId)

            // An unversioned message gets Int.MIN_VALUE here, so it always takes the single-byte
            // plan id branch.
            val version = msgVersion ?: Int.MIN_VALUE

            // String.toUInt and String.toUByte throw NumberFormatException when plan_id is not an
            // unsigned number in range, for example "300" in the byte branch; a missing plan id is
            // encoded as 0.
            payload += if (version >= MessageFormatVersion.V11.value) {
                (planId?.toUInt() ?: 0u).toInt().intToBytes()
            } else {
                (planId?.toUByte() ?: 0.toUByte()).toByte().byteToBytes()
            }

            payload += (
                cookProgramId?.let {
                    // UUID.fromString throws IllegalArgumentException on a malformed program_id; a
                    // missing one is encoded as UUID(0, 0).
                    UUID.fromString(it).uuidToBytes()
                }
                    ?: UUID(0, 0).uuidToBytes()
                )

            // Temperatures are narrowed to Short, so 70000 becomes 4464; missing values are sent
            // as Short.MIN_VALUE (-32768).
            payload += (probeTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())
            payload += (cavityTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())

            payloads[notificationIdInt] = listOf(payload)
        }

        NotificationTypes.SESSION_COMPLETE_DURATION -> {
            val sessionType = sessionType ?: SessionType.UNKNOWN.value.toByte()
            val sessionIndex: Byte = sessionIndex?.toByte() ?: Byte.MIN_VALUE
            val sessionId: Byte = sessionId?.toByte() ?: Byte.MIN_VALUE

            var payload: ByteArray = byteArrayOf(sessionType, sessionIndex, sessionId)

            // Duration is read as Long but narrowed to Int before encoding, so values above
            // Int.MAX_VALUE wrap; a missing duration is sent as Int.MIN_VALUE.
            payload += (duration?.toInt()?.intToU32Bytes()
                ?: Int.MIN_VALUE.intToU32Bytes())

            payloads[notificationIdInt] = listOf(payload)
        }

        NotificationTypes.SESSION_COMPLETE_WITH_STEP_DETAILS -> {
            val sessionType = sessionType ?: SessionType.UNKNOWN.value.toByte()
            val sessionIndex: Byte = sessionIndex?.toByte() ?: Byte.MIN_VALUE
            val sessionId: Byte = sessionId?.toByte() ?: Byte.MIN_VALUE

            var payload: ByteArray = byteArrayOf(sessionType, sessionIndex, sessionId)

            val version = msgVersion ?: Int.MIN_VALUE

            payload += if (version >= MessageFormatVersion.V11.value) {
                (planId?.toUInt() ?: 0u).toInt().intToBytes()
            } else {
                (planId?.toUByte() ?: 0.toUByte()).toByte().byteToBytes()
            }

            payload += (
                cookProgramId?.let {
                    UUID.fromString(it).uuidToBytes()
                }
                    ?: UUID(0, 0).uuidToBytes()
                )

            // Trigger type is one byte defaulting to Byte.MIN_VALUE, followed by the trigger
            // target and then the probe temperature.
            payload = payload + (triggerType?.toByte() ?: Byte.MIN_VALUE)
            payload += (triggerTargetTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())

            payload += (probeTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())

            payloads[notificationIdInt] = listOf(payload)
        }

        NotificationTypes.SHUTDOWN_COMPLETE -> {
            // Shutdown carries a single zero byte and reads no message fields.
            payloads[notificationIdInt] = listOf(byteArrayOf(0x00))
        }

        NotificationTypes.PROMPT_NOTIFICATION -> {
            // Order: session header, plan id, program id, prompt id, trigger type, trigger target,
            // probe temperature, cavity temperature.
            val sessionType = sessionType ?: SessionType.UNKNOWN.value.toByte()
            val sessionIndex: Byte = sessionIndex?.toByte() ?: Byte.MIN_VALUE
            val sessionId: Byte = sessionId?.toByte() ?: Byte.MIN_VALUE

            var payload: ByteArray = byteArrayOf(sessionType, sessionIndex, sessionId)

            val version = msgVersion ?: Int.MIN_VALUE

            payload += if (version >= MessageFormatVersion.V11.value) {
                (planId?.toUInt() ?: 0u).toInt().intToBytes()
            } else {
                (planId?.toUByte() ?: 0.toUByte()).toByte().byteToBytes()
            }

            payload += (
                cookProgramId?.let {
                    UUID.fromString(it).uuidToBytes()
                }
                    ?: UUID(0, 0).uuidToBytes()
                )
            // From V11 the prompt id is encoded from an unsigned short, with missing as 0; before
            // that it is one byte, with missing as Byte.MIN_VALUE. Both narrow an Int, so
            // out-of-range ids wrap rather than throw.
            payload += if (version >= MessageFormatVersion.V11.value) {
                (promptId?.toUShort()
                    ?: 0.toUShort())
                    .toShort().shortToBytes()
            } else {
                (promptId?.toByte() ?: Byte.MIN_VALUE).byteToArray()
            }

            payload = payload + (triggerType?.toByte() ?: Byte.MIN_VALUE)
            payload += (triggerTargetTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())

            payload += (probeTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())
            payload += (cavityTemp?.toShort()?.u16ToBytes()
                ?: Short.MIN_VALUE.u16ToBytes())

            payloads[notificationIdInt] = listOf(payload)
        }

        NotificationTypes.CAVITY_TEMP_REACHED -> {
            // Carries only the cavity temperature, with no session header.
            payloads[notificationIdInt] = listOf(
                cavityTemp?.toShort()?.u16ToBytes()
                    ?: Short.MIN_VALUE.u16ToBytes(),
            )
        }

        NotificationTypes.PROBE_DISCONNECTED -> {
            // Carries the session header, plan id and program id only.
            val sessionType = sessionType ?: SessionType.UNKNOWN.value.toByte()
            val sessionIndex: Byte = sessionIndex?.toByte() ?: Byte.MIN_VALUE
            val sessionId: Byte = sessionId?.toByte() ?: Byte.MIN_VALUE

            var payload: ByteArray = byteArrayOf(sessionType, sessionIndex, sessionId)

            val version = msgVersion ?: Int.MIN_VALUE

            payload += if (version >= MessageFormatVersion.V11.value) {
                (planId?.toUInt() ?: 0u).toInt().intToBytes()
            } else {
                (planId?.toUByte() ?: 0.toUByte()).toByte().byteToBytes()
            }

            payload += (
                cookProgramId?.let {
                    UUID.fromString(it).uuidToBytes()
                }
                    ?: UUID(0, 0).uuidToBytes()
                )

            payloads[notificationIdInt] = listOf(payload)
        }

        NotificationTypes.MAX_WIRED_PROBE_COUNT -> {
            // Do nothing. We will send this one with every notificationId every time
            return null
        }
    }

    // Added after every layout above, so consumers get the probe count alongside each
    // notification's own payload.
    payloads[NotificationTypes.MAX_WIRED_PROBE_COUNT.value] =
        listOf(byteArrayOf(maxWiredProbeCount.toByte()))

    return payloads
}
