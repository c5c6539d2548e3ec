/*
 * On failure, logFailure reports the exception to ErrorReporter and logs it through Logger,
 * returning the Result unchanged; getOrFallback then swaps a failure for the fallback value.
 */
package app.extensions

import app.platform.Logger
import app.screenshot.state.ErrorReporter

@Suppress("NOTHING_TO_INLINE")
inline fun <T> Result<T>.getOrFallback(fallback: T, message: String, logStackTrace: Boolean = false, tag: String = "IBG-Core"): T =
    this.logFailure(message, logStackTrace, tag).getOrElse { fallback }

fun <T> Result<T>.logFailure(message: String, logStackTrace: Boolean = false, tag: String = "IBG-Core"): Result<T> =
    this.onFailure { ErrorReporter.reportError(it, "$message ${it.message ?: ""}") }
        .onFailure { Logger.logError("$message${it.message ?: ""}", if (logStackTrace) it else null, tag) }
