/*
 * Routes Logr messages by level. VERBOSE through ERROR go to the shared KmLogging logger only when
 * KmLogging has that level enabled. ASSERT and ANALYTICS skip those checks, print to logcat when
 * at or above the logcat minimum, and are always queued for upload.
 */
package com.syrerex.sdk.cloud.logging

import android.util.Log
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.Logr.Level
import org.lighthousegames.logging.KmLogging

internal class RoutingLogOutput(
    private val minLogcatSeverity: Logging.MinimumSeverity,
    private val writeToUpload: WriteLogEventDataToUploadAction,
) : Logr.Output {

    override fun write(level: Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        when (level) {
            Level.VERBOSE -> if (KmLogging.isLoggingVerbose) logger.verbose(tag) { msg }
            Level.DEBUG -> if (KmLogging.isLoggingDebug) logger.debug(tag) { msg }
            Level.INFO -> if (KmLogging.isLoggingInfo) logger.info(tag) { msg }
            Level.WARN -> if (KmLogging.isLoggingWarning) logger.warn(null, tag) { msg }
            Level.ERROR -> if (KmLogging.isLoggingError) logger.error(null, tag) { msg }
            Level.ASSERT -> logAndUpload(level, tag, msg, payload)
            // The payload is appended to the message text and is also passed to the upload
            // separately.
            Level.ANALYTICS -> logAndUpload(level, tag, "$msg [$payload]", payload)
        }
    }

    private fun logAndUpload(level: Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        if (isLoggable(level)) {
            Log.println(level.priority, tag, msg)
        }
        // The upload runs regardless of the logcat threshold.
        writeToUpload(level, tag, msg, payload = payload)
    }

    private fun isLoggable(level: Level) = level.priority >= minLogcatSeverity.priority

    companion object {
        private val logger = logging()
    }
}
