/*
 * Builds one LogEventData per log call. Each event is stamped with the clock's instant, the app
 * session id and the next sequence number. Calls at ANALYTICS level carry their payload as the
 * message, and other levels carry the text plus any stack trace.
 */
package com.zensaro.sdk.cloud.logging

import android.util.Log
import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.logging.LogSequenceRepository
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.AppSession
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import mx.a_2

class CreateLogEventDataAction(
  private val clock: Clock,
  private val appSession: AppSession,
  private val logSequenceRepository: LogSequenceRepository,
  private val jsonFormatter: a_2,
) {
  operator fun invoke(level: UploadLogLevel, tag: String, msg: String, t: Throwable? = null, payload: AnalyticsPayload? = null): LogEventData {
    val instant: Instant = clock.instant()

    // Renders the same instant in the system zone with a numeric offset such as +0100, while
    // timeStamp below keeps only whole epoch seconds.
    val localTimeStamp: String = timestampFormatter.withLocale(Locale.getDefault())
      .format(instant)

    val appSessionId: String = appSession.sessionId
    // A sequence number is taken for every call, even one whose message ends up empty.
    val logSequenceNumber: Long = logSequenceRepository.next()
    val timeStampSecs = instant.epochSecond

    // At ANALYTICS level, msg and t are ignored, and a null payload or a null result from c yields
    // an empty message.
    val message: String = if (level == Logr.Level.ANALYTICS) {
      if (payload != null) {
        jsonFormatter.a()
        jsonFormatter.c(AnalyticsPayload.serializer(), payload) ?: ""
      } else {
        ""
      }
    } else {
      if (t != null) {
        msg + "\n" + Log.getStackTraceString(t)
      } else {
        msg
      }
    }

    return LogEventData(
      sessionId = appSessionId,
      logSeqNum = logSequenceNumber,
      timeStamp = timeStampSecs,
      localTimeStamp = localTimeStamp,
      message = message,
      logType = if (level == Logr.Level.ANALYTICS) LogEventType.ANALYTICS.name else LogEventType.LOG.name,
      tag = tag,
      severity = level.levelName,
    )
  }

  companion object {
    /**
     * Its zone is fixed when the class loads, and invoke only swaps in the current default locale.
     */
    private val timestampFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
      .withZone(ZoneId.systemDefault())
  }
}
