/*
 * Adds Result extensions that log a failure under one tag and hand the same Result back, plus
 * String shortcuts for each log level. logFailure both reports the error and logs it, and the
 * getOrDefault and reportFailure variants build on it.
 */
package app.core.result

import app.platform.Logger
import app.screenshot.state.ErrorReporter

/**
 * Cross-cutting logging + monitoring helpers for [Result].
 *
 * Logging delegates to [Logger] (tag: "IBG-CR").
 */

private const val TAG = "IBG-CR"

// ----------------------------------------------------------------
// Internal logging
// ----------------------------------------------------------------

internal fun <T> Result<T>.logIfFailed(message: String): Result<T> {
    // Only the message is logged, at debug level, and the exception itself is dropped.
    onFailure { message.logDebug() }
    return this
}

internal fun <T> Result<T>.logFailure(message: String, logStackTrace: Boolean = false): Result<T> {
    onFailure {
        ErrorReporter.report(it, "$message${it.message.orEmpty()}")
        "$message${it.message.orEmpty()}".logErrorWithCause(if (logStackTrace) it else null)
    }
    return this
}

internal fun <T> Result<T>.reportFailure(
    message: String,
    logStackTrace: Boolean = true,
) {
    // Unit is passed as the default value, and unlike logFailure the stack trace is logged unless
    // turned off.
    getOrDefault(Unit, message, logStackTrace)
}

internal fun <T> Result<T>.getOrDefault(
    defaultValue: T,
    message: String,
    logStackTrace: Boolean = false,
): T = logFailure(message, logStackTrace).getOrDefault(defaultValue)

// ----------------------------------------------------------------
// String logging helpers
// ----------------------------------------------------------------

internal fun String.logVerbose() = Logger.verbose(TAG, this)
internal fun String.logDebug() = Logger.debug(TAG, this)
internal fun String.logInfo() = Logger.info(TAG, this)
internal fun String.logWarning() = Logger.warning(TAG, this)

/**
 * With no cause, the text goes to debug rather than error.
 */
internal fun String.logErrorWithCause(cause: Throwable?) =
    cause?.let { Logger.error(TAG, this, cause) } ?: logDebug()
