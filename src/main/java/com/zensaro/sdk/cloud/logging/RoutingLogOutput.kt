/*
 * Routes each Logr event by level either to logcat plus the upload writer or to a shared KmLog
 * logger. ASSERT and ANALYTICS go through writeLog. ERROR, WARN, INFO, DEBUG and VERBOSE reach
 * logger only when their own b_2 check returns true, and they are never handed to the upload
 * writer from here.
 */
package com.zensaro.sdk.cloud.logging

import android.util.Log
import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.sdk.cloud.util.Logr
import my.b_2
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.b

internal class RoutingLogOutput(
    private val minLogcatSeverity: Logging.MinimumSeverity,
    private val writeToUpload: WriteLogEventDataToUploadAction,
) : Logr.Output {
    /**
     * Logcat output depends on isLoggable, but the event goes to writeToUpload in every case.
     */
    private fun writeLog(level: Logr.Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        if (level.isLoggable)
            Log.println(level.priority, tag, msg)

        writeToUpload(level, tag, msg, payload = payload)
    }

    override fun write(level: Logr.Level, tag: String, msg: String, payload: AnalyticsPayload?) {
        when (level) {
            Logr.Level.ASSERT ->
                writeLog(
                    level = level,
                    tag = tag,
                    msg = msg,
                    payload = payload,
                )

            Logr.Level.ERROR ->
                if (b_2.f()) {
                    logger.d(tag, msg, null)
                }

            Logr.Level.WARN ->
                if (b_2.i()) {
                    logger.k(tag, msg, null)
                }

            Logr.Level.INFO ->
                if (b_2.g()) {
                    logger.g(tag, msg)
                }

            Logr.Level.DEBUG ->
                if (b_2.e()) {
                    logger.b(tag, msg)
                }

            Logr.Level.VERBOSE ->
                if (b_2.h()) {
                    logger.i(tag, msg)
                }

            // The payload is appended to the text, so msg "tap" with a null payload becomes "tap
            // [null]".
            Logr.Level.ANALYTICS ->
                writeLog(
                    level = level,
                    tag = tag,
                    msg = "$msg [$payload]",
                    payload = payload,
                )
        }
    }

    companion object {
        /**
         * Kept in the companion, so every RoutingLogOutput shares one logger.
         */
        private val logger: KmLog = b()
    }

    /**
     * A level reaches logcat only when its priority is at least the threshold taken from
     * minLogcatSeverity.
     */
    private val Logr.Level.isLoggable
        get() = priority >= minLogcatSeverity.logrLevelValue
}
