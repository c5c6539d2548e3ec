/*
 * Logging front end that builds a message and passes it to every registered Output in list order.
 * Each public log call picks a Level and goes through logInternal. logInternal appends any
 * throwable's stack trace and splits long ERROR messages into MAX_LOG_LEN chunks. It then hands
 * each piece to notifyOutputs.
 */
package com.syrerex.sdk.cloud.util

import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.sdk.cloud.logging.UploadLogLevel

object Logr {

    /**
     * Sinks receive every message; while this list is empty, all log calls are silently dropped.
     */
    val outputs = mutableListOf<Output>()

    enum class Level(
        val priority: Int,
        override val text: String
    ) : UploadLogLevel {
        // ANALYTICS shares priority 4 with INFO, so ordering by priority alone cannot tell them
        // apart.
        ANALYTICS(4, "analytics"),
        ASSERT(7, "assert"),
        ERROR(6, "error"),
        WARN(5, "warn"),
        INFO(4, "info"),
        DEBUG(3, "debug"),
        VERBOSE(2, "verbose")
    }

    interface Output {
        fun write(level: Level, tag: String, msg: String, payload: AnalyticsPayload? = null)
    }

    private fun logInternal(
        level: Level,
        tag: String,
        t: Throwable?,
        message: String,
        payload: AnalyticsPayload? = null
    ) {
        var msg = message
        t?.let {
            msg += "\n${t.stackTraceToString()}"
        }
        // Long error messages are written out in chunks of MAX_LOG_LEN characters
        if (level == Level.ERROR) {
            while (msg.length > MAX_LOG_LEN) {
                val msgPart = msg.substring(0, MAX_LOG_LEN)
                notifyOutputs(level, tag, msgPart)
                msg = msg.substring(msgPart.length)
            }
        }
        notifyOutputs(level, tag, msg, payload)
    }

    private fun notifyOutputs(
        level: Level,
        tag: String,
        msg: String,
        payload: AnalyticsPayload? = null
    ) {
        for (l in outputs) {
            l.write(level, tag, msg, payload)
        }
    }

    fun logAnalytics(tag: String, payload: AnalyticsPayload) {
        // The message text is empty, so the analytics data reaches outputs only through the
        // payload.
        logInternal(Level.ANALYTICS, tag, null, "", payload)
    }

    fun logDebug(tag: String, message: String) {
        logInternal(Level.DEBUG, tag, null, message)
    }

    fun logDebugThrowable(tag: String, t: Throwable?, message: String) {
        logInternal(Level.DEBUG, tag, t, message)
    }

    fun logError(tag: String, message: String) {
        logInternal(Level.ERROR, tag, null, message)
    }

    fun logErrorThrowable(tag: String, t: Throwable?, message: String) {
        logInternal(Level.ERROR, tag, t, message)
    }

    fun logInfo(tag: String, message: String) {
        logInternal(Level.INFO, tag, null, message)
    }

    fun logVerbose(tag: String, message: String) {
        logInternal(Level.VERBOSE, tag, null, message)
    }

    fun logVerboseThrowable(tag: String, t: Throwable?, message: String) {
        logInternal(Level.VERBOSE, tag, t, message)
    }

    fun logWarn(tag: String, message: String) {
        logInternal(Level.WARN, tag, null, message)
    }

    fun logWarnThrowable(tag: String, t: Throwable?, message: String) {
        logInternal(Level.WARN, tag, t, message)
    }
}

private const val MAX_LOG_LEN = 4000
