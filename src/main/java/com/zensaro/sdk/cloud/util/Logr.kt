/*
 * Sends each log call to every registered Output, in insertion order; nothing is written while
 * outputs is empty. The public methods differ only in level and in whether a throwable is
 * attached. A throwable's stack trace is appended to the message. ERROR messages longer than 4000
 * characters are written as several consecutive calls.
 */
package com.zensaro.sdk.cloud.util

import android.util.Log
import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.sdk.cloud.logging.UploadLogLevel

object Logr {

    interface Output {
        fun write(level: Level, tag: String, message: String, payload: AnalyticsPayload? = null)
    }

    /**
     * priority holds the android.util.Log constant. ANALYTICS shares INFO's priority, so an Output
     * has to compare the Level itself to tell the two apart.
     */
    enum class Level(val priority: Int, private val text: String) : UploadLogLevel {
        ANALYTICS(Log.INFO, "analytics"),
        ASSERT(Log.ASSERT, "assert"),
        ERROR(Log.ERROR, "error"),
        WARN(Log.WARN, "warn"),
        INFO(Log.INFO, "info"),
        DEBUG(Log.DEBUG, "debug"),
        VERBOSE(Log.VERBOSE, "verbose");

        override val levelName: String
            get() = text
    }

    /**
     * Each Output added here gets every later message; one added twice receives each message
     * twice.
     */
    val outputs = mutableListOf<Output>()

    /**
     * Analytics entries carry an empty message, and their data travels only in payload.
     */
    fun logAnalytics(tag: String, payload: AnalyticsPayload) {
        logInternal(Level.ANALYTICS, tag, null, "", payload)
    }

    fun logDebug(tag: String, message: String) {
        logInternal(Level.DEBUG, tag, null, message)
    }

    fun logDebug(tag: String, e: Throwable?, message: String) {
        logInternal(Level.DEBUG, tag, e, message)
    }

    fun logError(tag: String, message: String) {
        logInternal(Level.ERROR, tag, null, message)
    }

    fun logError(tag: String, e: Throwable?, message: String) {
        logInternal(Level.ERROR, tag, e, message)
    }

    fun logInfo(tag: String, message: String) {
        logInternal(Level.INFO, tag, null, message)
    }

    fun logVerbose(tag: String, message: String) {
        logInternal(Level.VERBOSE, tag, null, message)
    }

    fun logVerbose(tag: String, e: Throwable?, message: String) {
        logInternal(Level.VERBOSE, tag, e, message)
    }

    fun logWarn(tag: String, message: String) {
        logInternal(Level.WARN, tag, null, message)
    }

    fun logWarn(tag: String, e: Throwable?, message: String) {
        logInternal(Level.WARN, tag, e, message)
    }

    private fun logInternal(
        level: Level,
        tag: String,
        e: Throwable?,
        message: String,
        payload: AnalyticsPayload? = null
    ) {
        var message = message

        if (e != null) {
            val exceptionMessage = Log.getStackTraceString(e)
            message += "\n$exceptionMessage"
        }

        // Long error messages are split into chunks of at most 4000 characters.
        if (level == Level.ERROR) {
            // Example: a 9000-character error is written as 4000, then 4000, then 1000 characters.
            // Only the last write receives payload. Other levels are written whole, whatever their
            // length.
            while (message.length > 4000) {
                val line = message.substring(0, 4000)
                dispatch(level, tag, line)

                message = message.substring(4000)
            }
        }

        dispatch(level, tag, message, payload)
    }

    private fun dispatch(level: Level, tag: String, message: String, payload: AnalyticsPayload? = null) {
        outputs.forEach { it.write(level, tag, message, payload) }
    }
}
