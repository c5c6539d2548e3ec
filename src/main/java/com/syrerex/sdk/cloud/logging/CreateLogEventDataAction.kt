/*
 * Builds one LogEventData record for each call from a level, tag, message, optional throwable and
 * optional analytics payload. Each call reads the current instant from the injected clock and
 * formats it as local time. It also takes the launch count, the session id and one nextSequence()
 * value from the injected collaborators.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.logging.AppLaunchCountRepository
import com.syrerex.logging.LogSequenceRepository
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.AppSession
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CreateLogEventDataAction(
    private val clock: Clock,
    private val appLaunchCountRepository: AppLaunchCountRepository,
    private val appSession: AppSession,
    private val logSequenceRepository: LogSequenceRepository,
    private val jsonFormatter: Json
) {
    operator fun invoke(
        level: UploadLogLevel,
        tag: String,
        msg: String,
        t: Throwable? = null,
        payload: AnalyticsPayload? = null
    ): LogEventData {
        // A single instant feeds the seconds, the milliseconds and the formatted local string, so
        // all three describe the same moment.
        val now = Instant.now(clock)
        val timeString = formatter.withLocale(Locale.getDefault()).format(now)
        // The payload is encoded only at ANALYTICS level; a payload passed with any other level is
        // silently dropped.
        val analyticsPayloadJson = if (payload != null && level == Logr.Level.ANALYTICS) {
            jsonFormatter.encodeToString(payload)
        } else null

        return LogEventData(
            appLaunchCount = appLaunchCountRepository.launchCount,
            appSessionId = appSession.sessionId,
            sequence = logSequenceRepository.nextSequence(),
            timeStampSecs = now.epochSecond,
            timeStampMs = now.toEpochMilli(),
            localTimeStamp = timeString,
            logMessage = when {
                // ANALYTICS without a payload yields an empty message; for other levels a
                // throwable's stack trace follows the message after a newline.
                level == Logr.Level.ANALYTICS -> analyticsPayloadJson ?: ""
                t != null -> "$msg\n${t.stackTraceToString()}"
                else -> msg
            },
            analyticsEventJson = analyticsPayloadJson,
            eventType = when (level) {
                Logr.Level.ANALYTICS -> LogEventType.ANALYTICS.name
                else -> LogEventType.LOG.name
            },
            logTag = tag,
            logSeverity = level.text
        )
    }

    companion object {
        /**
         * The zone is fixed to the system default when the class loads, and Z renders the offset
         * in a form like +0100.
         */
        private val formatter = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .withZone(ZoneId.systemDefault())
    }
}
