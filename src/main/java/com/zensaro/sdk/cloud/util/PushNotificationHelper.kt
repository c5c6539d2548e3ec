/*
 * Turns Firebase push messages, whose data map holds decimal strings, into SDK notification
 * objects. toSdkNotification picks one of two paths by message_version. Messages at or above
 * ROCKET are re-encoded by buildPayloadMap into byte payloads keyed by notification id, passed to
 * IncomingNotificationMessage.createNotificationInternal, and the result is converted by
 * transformNotification. Older or unversioned messages go through parseInformation, which builds
 * an alert or prompt description and may load the installed cook program through a
 * PresetsController found from stored pairing info. toIncomingMessage wraps the same byte encoding
 * in an IncomingNotificationMessage, and missing or unparsable fields mostly yield null or a
 * sentinel value.
 */
package com.zensaro.sdk.cloud.util

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.zensaro.ApplianceController
import com.zensaro.ApplianceController.CookingAlert.AlertDetail
import com.zensaro.ApplianceController.CookingAlert.AlertType
import com.zensaro.model.CookProgram
import com.zensaro.model.ProbeTarget
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import com.zensaro.sdk.cloud.PresetsController
import com.zensaro.sdk.cloud.SaberController
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.NotificationType
import com.zensaro.sdk.cloud.ble.NotificationTypes
import com.zensaro.sdk.cloud.ble.SessionType
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.models.findPromptById
import com.zensaro.sdk.cloud.notifications.JuneNotificationInternal
import com.zensaro.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.zensaro.sdk.cloud.notifications.SdkDeviceEvent
import com.zensaro.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification
import com.zensaro.sdk.cloud.notifications.SdkNewPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkPushNotification
import com.zensaro.sdk.cloud.notifications.SdkSessionEvent
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.util.byteValueToBytes
import com.zensaro.util.findPlanById
import com.zensaro.util.intToBytes
import com.zensaro.util.shortToBytes
import com.zensaro.util.uByteToBytes
import com.zensaro.util.uIntToBytes
import com.zensaro.util.uShortToBytes
import com.zensaro.util.uuidToBytes
import com.zensaro.version.MessageFormatVersion
import java.util.Locale
import java.util.UUID
import org.lighthousegames.logging.logging
import scope.LoopScope

/**
 * Used only by transformNotification, to log each non-null result.
 */
private val logger = logging()

/**
 * message_version decides the parsing path throughout this file. An absent or non-numeric value
 * gives null, which callers replace with Int.MIN_VALUE, so it fails every >= comparison with
 * ROCKET and V11.
 */
private fun RemoteMessage.getMessageVersion(): Int? {
    return data["message_version"]?.toIntOrNull()
}

private fun RemoteMessage.getDeviceError(): Int? {
    return data["device_error"]?.toIntOrNull()
}

private fun RemoteMessage.getDeviceWarning(): Int? {
    return data["device_warning"]?.toIntOrNull()
}

internal fun RemoteMessage.getApplianceId(): String? {
    // Hyphens are stripped, so a value such as "a1-b2-c3" becomes "a1b2c3".
    return data["device_id"]?.replace("-", "")
}

/**
 * The value is parsed as an Int and then narrowed to a Byte, so values outside -128..127 wrap:
 * "200" gives -56.
 */
private fun RemoteMessage.getAlertDetail(): Byte? {
    return data["alert_detail"]?.toIntOrNull()?.toByte()
}

/**
 * Returns null when the key is missing, when the value is non-numeric, or when findByValue has no
 * match for the narrowed byte.
 */
private fun RemoteMessage.getNotificationType(): NotificationType? {
    return data["notification_type"]?.toIntOrNull()?.toByte()?.let { NotificationType.findByValue(it) }
}

private fun RemoteMessage.getNotificationId(): Int? {
    return data["notification_id"]?.toIntOrNull()
}

private fun RemoteMessage.getPromptId(): Int? {
    return data["prompt_id"]?.toIntOrNull()
}

private fun RemoteMessage.getSequenceNumber(): Long? {
    return data["sequence_number"]?.toLongOrNull()
}

/**
 * Returned without validation. The later UUID.fromString calls throw IllegalArgumentException if
 * the value isn't in UUID form.
 */
private fun RemoteMessage.getCookProgramId(): String? {
    return data["program_id"]
}

/**
 * Kept as a string because callers convert it differently. buildPayloadMap uses toUInt or toUByte,
 * which throw NumberFormatException on non-numeric or out-of-range text. parseInformation uses
 * toUIntOrNull.
 */
private fun RemoteMessage.getPlanId(): String? {
    return data["plan_id"]
}

private fun RemoteMessage.getSessionId(): Int? {
    return data["session_id"]?.toIntOrNull()
}

private fun RemoteMessage.getSessionIndex(): Int? {
    return data["session_index"]?.toIntOrNull()
}

/**
 * Narrowed to a Byte the same way as alert_detail, so out-of-range codes wrap.
 */
private fun RemoteMessage.getSessionType(): Byte? {
    return data["session_type"]?.toIntOrNull()?.toByte()
}

private fun RemoteMessage.getTemperatureUnit(): Int? {
    return data["temperature_unit"]?.toIntOrNull()
}

private fun RemoteMessage.getTrigger(): Int? {
    return data["trigger"]?.toIntOrNull()
}

private fun RemoteMessage.getTriggerTargetTemp(): Int? {
    return data["trigger_target"]?.toIntOrNull()
}

private fun RemoteMessage.getProbeTemp(): Int? {
    return data["probe_temp"]?.toIntOrNull()
}

private fun RemoteMessage.getCavityTemp(): Int? {
    return data["cavity_temp"]?.toIntOrNull()
}

/**
 * Read as a Long, but buildPayloadMap narrows it to an Int before encoding.
 */
private fun RemoteMessage.getDuration(): Long? {
    return data["duration"]?.toLongOrNull()
}

internal fun RemoteMessage.toIncomingMessage(): IncomingNotificationMessage? {
    // Returns null when notification_id is missing. For unversioned messages, notification_type,
    // session_id, session_index and a session type are all required. For versioned messages those
    // fields get placeholders (NONE, Int.MIN_VALUE, UNKNOWN), and the details are left to the
    // payload map.
    return this.getNotificationId()?.let { notificationId ->
        val notificationType = if (this.getMessageVersion() == null) {
            this.getNotificationType() ?: return null
        } else {
            NotificationType.NONE
        }
        val sessionId = if (this.getMessageVersion() == null) {
            this.getSessionId() ?: return null
        } else {
            Int.MIN_VALUE
        }
        val sessionIndex = if (this.getMessageVersion() == null) {
            this.getSessionIndex() ?: return null
        } else {
            Int.MIN_VALUE
        }
        val sessionType = if (this.getMessageVersion() == null) {
            // session_type falls back to alert_detail. The whole conversion returns null only when
            // both are missing.
            this.getSessionType() ?: (this.getAlertDetail() ?: return null)
        } else {
            SessionType.UNKNOWN.value.toByte()
        }
        // sequence_number is required whether or not the message has a version.
        val sequenceNumber = this.getSequenceNumber() ?: return null
        val messageVersion = this.getMessageVersion() ?: Int.MIN_VALUE
        // payloadMap may itself be null when notification_id matches no NotificationTypes entry.
        // That does not stop the message from being built.
        IncomingNotificationMessage(
            notificationType = notificationType,
            sessionIndex = sessionIndex,
            sessionId = sessionId,
            sessionType = sessionType,
            notificationId = notificationId,
            sequenceNumber = sequenceNumber,
            messageVersion = messageVersion,
            payloadMap = this.buildPayloadMap()
        )
    }
}

/**
 * Sentinel written for missing one-byte fields: session index, session id and trigger.
 */
private val MINUS_128 = (-128).toByte()
/**
 * Encoded in place of program_id when that key is absent.
 */
private val UUID_EMPTY = UUID(0, 0)

// Encodes the message data as notification payload bytes, keyed by notification id.
internal fun RemoteMessage.buildPayloadMap(): Map<Int, List<Byte>>? {
    // Returns null when notification_id is missing or is not a known NotificationTypes value.
    // Otherwise the map holds exactly one entry.
    return this.getNotificationId()?.let { notificationId ->
        val payloadsByNotificationId = mutableMapOf<Int, List<Byte>>()

        val getByteFromType = NotificationTypes.findByValue(notificationId) ?: return null
        // A missing version becomes Int.MIN_VALUE, so every V11 range check below takes the
        // narrower, pre-V11 encodings.
        val messageVersion: Int = this.getMessageVersion() ?: Int.MIN_VALUE

        val bytes: ByteArray =
            when (getByteFromType) {
                // Error and warning codes are encoded as a single byte, with 0x7f when the field
                // is absent.
                NotificationTypes.DEVICE_ERROR -> {
                    byteArrayOf(
                        this.getDeviceError()?.toByte() ?: 0x7f
                    )
                }
                NotificationTypes.DEVICE_WARNING -> {
                    byteArrayOf(
                        this.getDeviceWarning()?.toByte() ?: 0x7f
                    )
                }
                // Temperatures are narrowed to Short throughout, and absent ones are encoded as
                // Short.MIN_VALUE.
                NotificationTypes.CAVITY_TEMP_REACHED -> {
                    this.getCavityTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes()
                }
                NotificationTypes.SHUTDOWN_COMPLETE -> {
                    byteArrayOf(0x00)
                }
                // Layout: session type, index and id bytes, then plan id, program UUID, probe temp
                // and cavity temp. From V11 the plan id is a UInt, before that a single UByte. For
                // example, plan_id "300" encodes as UInt 300 in a V11 message, but before V11
                // toUByte throws because 300 exceeds 255.
                NotificationTypes.SESSION_COMPLETE_TEMPS -> {
                    (
                        byteArrayOf(
                            this.getSessionType() ?: SessionType.UNKNOWN.value.toByte(),
                            this.getSessionIndex()?.toByte() ?: MINUS_128,
                            this.getSessionId()?.toByte() ?: MINUS_128
                        ) +
                            (
                                when (messageVersion) {
                                    in MessageFormatVersion.V11.version..Int.MAX_VALUE -> {
                                        (this.getPlanId()?.toUInt() ?: 0u).uIntToBytes()
                                    }
                                    else -> {
                                        (this.getPlanId()?.toUByte() ?: 0.toUByte()).uByteToBytes()
                                    }
                                }
                            ) +
                            (
                                this.getCookProgramId()?.let {
                                    // Throws IllegalArgumentException on a malformed program_id,
                                    // and the exception propagates out of buildPayloadMap.
                                    uuidToBytes(UUID.fromString(it))
                                } ?: uuidToBytes(UUID_EMPTY)
                            ) +
                            (this.getProbeTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes()) +
                            (this.getCavityTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes())
                        )
                }
                // Layout: the same three session header bytes, then the duration narrowed from
                // Long to Int, with Int.MIN_VALUE when it is absent.
                NotificationTypes.SESSION_COMPLETE_DURATION -> {
                    (
                        byteArrayOf(
                            this.getSessionType() ?: SessionType.UNKNOWN.value.toByte(),
                            this.getSessionIndex()?.toByte() ?: MINUS_128,
                            this.getSessionId()?.toByte() ?: MINUS_128
                        ) +
                            (this.getDuration()?.let { it.toInt().intToBytes() } ?: Int.MIN_VALUE.intToBytes())
                        )
                }
                // Same header, plan id and program UUID as the temps case, followed by the trigger
                // byte, trigger target temp and probe temp. There is no cavity temp.
                NotificationTypes.SESSION_COMPLETE_WITH_STEP_DETAILS -> {
                    (
                        byteArrayOf(
                            this.getSessionType() ?: SessionType.UNKNOWN.value.toByte(),
                            this.getSessionIndex()?.toByte() ?: MINUS_128,
                            this.getSessionId()?.toByte() ?: MINUS_128
                        ) +
                            (
                                when (messageVersion) {
                                    in MessageFormatVersion.V11.version..Int.MAX_VALUE -> {
                                        (this.getPlanId()?.toUInt() ?: 0u).uIntToBytes()
                                    }
                                    else -> {
                                        (this.getPlanId()?.toUByte() ?: 0.toUByte()).uByteToBytes()
                                    }
                                }
                            ) +
                            (
                                this.getCookProgramId()?.let {
                                    uuidToBytes(UUID.fromString(it))
                                } ?: uuidToBytes(UUID_EMPTY)
                            ) +
                            (this.getTrigger()?.toByte() ?: MINUS_128) +
                            (this.getTriggerTargetTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes()) +
                            (this.getProbeTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes())
                        )
                }
                // Carries only the header, plan id and program UUID, with no temperatures or
                // trigger.
                NotificationTypes.PROBE_DISCONNECTED -> {
                    (
                        byteArrayOf(
                            this.getSessionType() ?: SessionType.UNKNOWN.value.toByte(),
                            this.getSessionIndex()?.toByte() ?: MINUS_128,
                            this.getSessionId()?.toByte() ?: MINUS_128
                        ) +
                            (
                                when (messageVersion) {
                                    in MessageFormatVersion.V11.version..Int.MAX_VALUE -> {
                                        (this.getPlanId()?.toUInt() ?: 0u).uIntToBytes()
                                    }
                                    else -> {
                                        (this.getPlanId()?.toUByte() ?: 0.toUByte()).uByteToBytes()
                                    }
                                }
                            ) +
                            (
                                this.getCookProgramId()?.let {
                                    uuidToBytes(UUID.fromString(it))
                                } ?: uuidToBytes(UUID_EMPTY)
                            )
                        )
                }
                // Layout: header, plan id and program UUID, then prompt id, trigger, trigger
                // target, probe and cavity temps. From V11 the prompt id is a UShort with 0 when
                // absent. Before V11 it is one byte with Byte.MIN_VALUE when absent.
                NotificationTypes.PROMPT_NOTIFICATION -> {
                    (
                        byteArrayOf(
                            this.getSessionType() ?: SessionType.UNKNOWN.value.toByte(),
                            this.getSessionIndex()?.toByte() ?: MINUS_128,
                            this.getSessionId()?.toByte() ?: MINUS_128
                        ) +
                            (
                                when (messageVersion) {
                                    in MessageFormatVersion.V11.version..Int.MAX_VALUE -> {
                                        (this.getPlanId()?.toUInt() ?: 0u).uIntToBytes()
                                    }
                                    else -> {
                                        (this.getPlanId()?.toUByte() ?: 0.toUByte()).uByteToBytes()
                                    }
                                }
                            ) +
                            (
                                this.getCookProgramId()?.let {
                                    uuidToBytes(UUID.fromString(it))
                                } ?: uuidToBytes(UUID_EMPTY)
                            ) +
                            (
                                when (messageVersion) {
                                    in MessageFormatVersion.V11.version..Int.MAX_VALUE -> {
                                        (this.getPromptId()?.toUShort() ?: 0.toUShort()).uShortToBytes()
                                    }
                                    else -> {
                                        (this.getPromptId()?.toByte() ?: Byte.MIN_VALUE).byteValueToBytes()
                                    }
                                }
                            ) +
                            (this.getTrigger()?.toByte() ?: MINUS_128) +
                            (this.getTriggerTargetTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes()) +
                            (this.getProbeTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes()) +
                            (this.getCavityTemp()?.let { it.toShort().shortToBytes() } ?: Short.MIN_VALUE.shortToBytes())
                        )
                }
            }

        // The byte array is copied into a list under the same notification id that selected the
        // layout above.
        payloadsByNotificationId[notificationId] = bytes.toList()

        payloadsByNotificationId
    }
}

internal fun RemoteMessage.parseInformation(
    context: Context,
    juneApi: JuneApi,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    junePresetsDownloader: Downloader,
    localeObservable: LoopScope<Locale>,
    objectMapper: ObjectMapper,
    sdkStorageRepository: SdkStorageRepository
): PushNotificationInformation? {
    return when {
        (this.getMessageVersion() ?: Int.MIN_VALUE) >= MessageFormatVersion.ROCKET.version -> {
            null // Rocket messages are converted in toSdkNotification
        }
        null != this.getApplianceId() -> {
            val applianceId = this.getApplianceId()!!

            // notification_type is required before notification_id is even examined.
            val notificationType = this.getNotificationType() ?: return null
            when (val notificationId = this.getNotificationId()) {
                null -> {
                    null
                }
                else -> {
                    when (notificationType) {
                        NotificationType.ALERT -> {
                            // The notification id is narrowed to a byte and used as the alert
                            // code. Codes that fromCode doesn't know give null.
                            when (val alertType = AlertType.fromCode(notificationId.toByte())) {
                                null -> {
                                    null
                                }
                                else -> {
                                    // Only WARNING and WHISKEY_ERROR have typed details. Other
                                    // alert types, an absent detail, or a detail that fromCode
                                    // returns null for all get AlertDetail.None.
                                    val alertDetail = when (alertType) {
                                        AlertType.WARNING -> {
                                            (getAlertDetail())?.let { AlertDetail.Warning.fromCode(it) }
                                                ?: AlertDetail.None
                                        }
                                        AlertType.WHISKEY_ERROR -> {
                                            (getAlertDetail())?.let {
                                                AlertDetail.WhiskeyError.fromCode(
                                                    it
                                                )
                                            }
                                                ?: AlertDetail.None
                                        }
                                        else -> {
                                            AlertDetail.None
                                        }
                                    }

                                    // The raw detail byte is passed as well, with Byte.MIN_VALUE
                                    // when absent, so the code is kept even when it has no typed
                                    // AlertDetail.
                                    PushNotificationInformation.Alert(
                                        applianceId,
                                        alertType,
                                        alertDetail,
                                        getAlertDetail() ?: Byte.MIN_VALUE
                                    )
                                }
                            }
                        }
                        else -> {
                            // program_id and plan_id are both required. A plan id that isn't an
                            // unsigned int returns null here rather than throwing, but a malformed
                            // program_id still throws in UUID.fromString below.
                            val programId = this.getCookProgramId() ?: return null
                            val planId = this.getPlanId()?.toUIntOrNull() ?: return null
                            val locale = localeObservable.getLocale()
                            val cookProgram =
                                readCookProgram(
                                    context = context,
                                    applianceId = applianceId,
                                    cookProgramUuid = UUID.fromString(programId),
                                    locale = locale,
                                    juneApi = juneApi,
                                    bundleVerifier = bundleVerifier,
                                    zipExtractor = zipExtractor,
                                    junePresetsDownloader = junePresetsDownloader,
                                    objectMapper = objectMapper,
                                    sdkStorageRepository = sdkStorageRepository
                                ).toOptional().valueOrNull()
                            // The notification id doubles as the prompt id within the found plan.
                            // A missing program, plan or prompt leaves prompt null.
                            val prompt =
                                cookProgram?.findPlanById(planId)
                                    ?.findPromptById(notificationId)

                            // A Prompt is built even when no prompt was found; its title is then
                            // null.
                            PushNotificationInformation.Prompt(
                                applianceId,
                                prompt?.ui?.title?.media?.toString()
                            )
                        }
                    }
                }
            }
        }
        else -> {
            // Messages without device_id yield null.
            null
        }
    }
}

internal fun RemoteMessage.toSdkNotification(
    context: Context,
    juneApi: JuneApi,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    junePresetsDownloader: Downloader,
    localeObservable: LoopScope<Locale>,
    objectMapper: ObjectMapper,
    sdkStorageRepository: SdkStorageRepository
): SdkJuneNotification? {
    val messageVersion = this.getMessageVersion()
    return when {
        messageVersion != null && messageVersion >= MessageFormatVersion.ROCKET.version -> {
            // A Rocket message without device_id returns null before any payload is built.
            val applianceId = this.getApplianceId() ?: return null
            transformNotification(
                IncomingNotificationMessage.createNotificationInternal(
                    payloadsByNotificationId = this.buildPayloadMap(),
                    messageVersion = messageVersion
                ),
                applianceId
            )?.apply {
                // Assigned on every result, including the pass-through types that
                // transformNotification doesn't touch. temperature_unit is applied only when
                // present.
                this.applianceId = applianceId
                this@toSdkNotification.getTemperatureUnit()?.let {
                    // The unit code is narrowed to a byte before lookup, so out-of-range values
                    // wrap.
                    this.temperatureUnit = ApplianceController.TemperatureUnit.fromCode(it.toByte())
                }
            }
        }
        else -> {
            // Covers versioned messages below ROCKET as well as unversioned ones.
            this.parseInformation(
                context,
                juneApi,
                bundleVerifier,
                zipExtractor,
                junePresetsDownloader,
                localeObservable,
                objectMapper,
                sdkStorageRepository,
            )?.toNotification()
        }
    }
}

/**
 * Picks the target family by session type and lets its fromInt decode the index. UNKNOWN has no
 * target, which makes transformNotification drop the notification.
 */
private fun toSlottedTarget(
    sessionIndex: Int,
    sessionType: SessionType
): SlottedCookTarget? =
    when (sessionType) {
        SessionType.UNKNOWN -> {
            null
        }
        SessionType.PROBED -> {
            ProbeTarget.fromInt(sessionIndex)
        }
        SessionType.TIMED -> {
            TimedTarget.fromInt(sessionIndex)
        }
        SessionType.TIMER -> {
            TimerTarget.fromInt(sessionIndex)
        }
    }

/**
 * Public SDK notification types pass through unchanged. Internal session and prompt variants are
 * converted to public events with a slotted target, and the whole result is null whenever
 * toSlottedTarget returns null.
 */
private fun transformNotification(notification: JuneNotificationInternal?, applianceId: String): SdkJuneNotification? =
    notification
        ?.let {
            when (it) {
                is SdkDeviceErrorNotification,
                is SdkDeviceWarningNotification,
                is SdkDeviceEvent.CavityTemperatureReached,
                is SdkDeviceEvent.ShutdownComplete,
                is SdkPromptEvent,
                is SdkNewPromptEvent,
                is SdkSessionEvent.DurationSessionComplete,
                is SdkSessionEvent.ProbeDisconnected,
                is SdkSessionEvent.TempsSessionComplete,
                is SdkSessionEvent.SessionCompleteWithStepDetails,
                is SdkPushNotification.PromptPushNotification,
                -> {
                    // Listed types are returned as they are. The as cast throws ClassCastException
                    // if one of them isn't an SdkJuneNotification.
                    it as SdkJuneNotification
                }
                is JuneNotificationInternal.TempsSessionCompleteInternal -> {
                    // The internal index is converted to Int before the target lookup, and the
                    // session id is converted the same way below.
                    val sessionIndex = it.sessionIndex.toInt()
                    val slottedTarget = toSlottedTarget(
                        sessionIndex,
                        it.sessionType
                    ) ?: return null

                    SdkSessionEvent.TempsSessionComplete(
                        cookProgramId = it.programId,
                        target = slottedTarget,
                        sessionId = it.sessionId.toInt(),
                        planId = it.planId,
                        probeTemp = it.probeTemp,
                        cavityTemp = it.cavityTemp
                    )
                }
                is JuneNotificationInternal.DurationSessionCompleteInternal -> {
                    val sessionIndex = it.sessionIndex.toInt()
                    val slottedTarget = toSlottedTarget(
                        sessionIndex,
                        it.sessionType
                    ) ?: return null

                    // This variant carries no program id, plan id or temperatures, only the
                    // duration in milliseconds.
                    SdkSessionEvent.DurationSessionComplete(
                        target = slottedTarget,
                        sessionId = it.sessionId.toInt(),
                        durationMillis = it.durationMs
                    )
                }
                is JuneNotificationInternal.SessionCompleteWithStepDetailsInternal -> {
                    val sessionIndex = it.sessionIndex.toInt()
                    val slottedTarget = toSlottedTarget(
                        sessionIndex,
                        it.sessionType
                    ) ?: return null

                    // The trigger is rebuilt from the trigger type and target temperature, with
                    // null as the third argument, and the raw target temp is kept alongside it.
                    SdkSessionEvent.SessionCompleteWithStepDetails(
                        cookProgramId = it.programId,
                        target = slottedTarget,
                        sessionId = it.sessionId.toInt(),
                        planId = it.planId,
                        trigger =
                            SaberController.createTrigger(
                                it.triggerType,
                                it.triggerTargetTemp,
                                null
                            ),
                        triggerTargetTemp = it.triggerTargetTemp,
                        probeTemp = it.probeTemp
                    )
                }
                is JuneNotificationInternal.ProbeDisconnectedInternal -> {
                    // Here sessionIndex and sessionId are passed without conversion, unlike the
                    // other internal variants.
                    val slottedTarget = toSlottedTarget(
                        it.sessionIndex,
                        it.sessionType
                    ) ?: return null

                    SdkSessionEvent.ProbeDisconnected(
                        cookProgramId = it.programId,
                        target = slottedTarget,
                        it.sessionId,
                        it.planId
                    )
                }
                is JuneNotificationInternal.PromptEventInternal -> {
                    val slottedTarget = toSlottedTarget(
                        it.sessionIndex.toInt(),
                        it.sessionType
                    ) ?: return null

                    // preset is left null. applianceId is set here and set again by
                    // toSdkNotification with the same value.
                    SdkNewPromptEvent(
                        cookProgramId = it.programId,
                        target = slottedTarget,
                        planId = it.planId,
                        sessionId = it.sessionId.toInt(),
                        promptId = it.promptId,
                        preset = null,
                        trigger =
                            SaberController.createTrigger(
                                it.triggerType,
                                it.triggerTargetTemp,
                                null
                            ),
                        triggerTargetTemp = it.triggerTargetTemp,
                        probeTemp = it.probeTemp,
                        cavityTemp = it.cavityTemp
                    ).apply {
                        this.applianceId = applianceId
                    }
                }
            }
        }?.also {
            // Runs only for non-null results, since it follows the safe call.
            logger.i { "getTransformedNotification() returns = $it" }
        }

private fun resolvePresetsController(
    context: Context,
    applianceId: String,
    juneApi: JuneApi,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    junePresetsDownloader: Downloader,
    objectMapper: ObjectMapper,
    sdkStorageRepository: SdkStorageRepository
): PresetsController? {
    sdkStorageRepository.getOvenPairingInfo(applianceId)?.run {
        // ovenModel and serialNumber come from the oven pairing record, the receiver of run.
        return PresetsController.createOven(
            context = context,
            model = ovenModel,
            serialNumber = serialNumber,
            juneApi = juneApi,
            bundleVerifier = bundleVerifier,
            zipExtractor = zipExtractor,
            objectMapper = objectMapper,
            presetsDownloader = junePresetsDownloader
        )
    }
    sdkStorageRepository.getSaberPairingInfo(applianceId, CompanionType.ANDROID_APP)?.run {
        // model comes from the saber pairing record, the receiver of run. No serial number is
        // passed for a saber.
        return PresetsController.createSaber(
            context = context,
            model = model,
            juneApi = juneApi,
            bundleVerifier = bundleVerifier,
            zipExtractor = zipExtractor,
            objectMapper = objectMapper,
            presetsDownloader = junePresetsDownloader
        )
    }
    Logr.logWarn("PushNotificationHelper", "Unable to resolve PresetsController from appliance ID: $applianceId")
    return null
}

private fun readCookProgram(
    context: Context,
    applianceId: String,
    cookProgramUuid: UUID,
    locale: Locale? = null,
    juneApi: JuneApi,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    junePresetsDownloader: Downloader,
    objectMapper: ObjectMapper,
    sdkStorageRepository: SdkStorageRepository
): CookProgram? =
    resolvePresetsController(
        context,
        applianceId,
        juneApi,
        bundleVerifier,
        zipExtractor,
        junePresetsDownloader,
        objectMapper,
        sdkStorageRepository
    )?.readInstalled(cookProgramUuid, locale)
