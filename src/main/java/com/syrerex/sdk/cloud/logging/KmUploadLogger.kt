/*
 * Adapts the lighthousegames Logger interface to the upload pipeline, with each level method
 * forwarding its level, tag, message and throwable to WriteLogEventDataToUploadAction. The
 * isLogging checks compare a level's priority with the configured minimum. The write methods
 * forward without checking it, so filtering depends on callers consulting those checks.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.sdk.cloud.util.Logr
import org.lighthousegames.logging.Logger

internal class KmUploadLogger(
    private val minUploadSeverity: Logging.MinimumSeverity,
    private val writeToUpload: WriteLogEventDataToUploadAction,
) : Logger {
    /**
     * A level whose priority equals the minimum counts as enabled.
     */
    private val Logr.Level.enabled: Boolean
        get() = this.priority >= minUploadSeverity.priority

    private fun write(
        level: Logr.Level,
        tag: String,
        msg: String,
        t: Throwable? = null,
    ) = writeToUpload(level, tag, msg, t)

    /**
     * debug, verbose and info pass no throwable, so write's null default applies.
     */
    override fun debug(tag: String, msg: String) = write(
        Logr.Level.DEBUG,
        tag,
        msg
    )

    override fun isLoggingDebug() = Logr.Level.DEBUG.enabled

    override fun error(tag: String, msg: String, t: Throwable?) = write(
        Logr.Level.ERROR,
        tag,
        msg,
        t
    )

    override fun isLoggingVerbose() = Logr.Level.VERBOSE.enabled

    override fun verbose(tag: String, msg: String) = write(
        Logr.Level.VERBOSE,
        tag,
        msg
    )

    override fun isLoggingError() = Logr.Level.ERROR.enabled

    override fun info(tag: String, msg: String) = write(
        Logr.Level.INFO,
        tag,
        msg
    )

    override fun isLoggingInfo() = Logr.Level.INFO.enabled

    override fun warn(tag: String, msg: String, t: Throwable?) = write(
        Logr.Level.WARN,
        tag,
        msg,
        t
    )

    override fun isLoggingWarning() = Logr.Level.WARN.enabled

}
