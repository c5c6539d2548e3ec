package com.syrerex.sdk.cloud.logging

import android.util.Log
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.Logr.Level
import app.logging2.Logging2

internal class RoutingLogOutput(
    private val minLogcatSeverity: Logging.MinimumSeverity,
    private val writeToUpload: WriteLogEventDataToUploadAction,
) : Logr.Output {

    override fun write(level: Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        // VERBOSE to ERROR go only to the Logging2 logger and only if it is enabled at that level;
        // they never reach the upload.
        when (level) {
            Level.VERBOSE -> if (Logging2.isVerboseEnabled()) logger.i(tag, msg)
            Level.DEBUG -> if (Logging2.isDebugEnabled()) logger.b(tag, msg)
            Level.INFO -> if (Logging2.isInfoEnabled()) logger.g(tag, msg)
            Level.WARN -> if (Logging2.isWarnEnabled()) logger.k(tag, msg, null)
            Level.ERROR -> if (Logging2.isErrorEnabled()) logger.d(tag, msg, null)
            // ASSERT and ANALYTICS skip the Logging2 checks and are always written to the upload.
            Level.ASSERT -> logAndUpload(level, tag, msg, payload)
            // The payload is also appended to the text so the logcat line shows it.
            Level.ANALYTICS -> logAndUpload(level, tag, "$msg [$payload]", payload)
        }
    }

    private fun logAndUpload(level: Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        if (isLoggable(level)) {
            Log.println(level.priority, tag, msg)
        }
        writeToUpload(level, tag, msg, payload = payload)
    }

    /**
     * This gates only the logcat line; the upload write happens regardless.
     */
    private fun isLoggable(level: Level) = level.priority >= minLogcatSeverity.priority

    companion object {
        private val logger = logging()
    }
}
