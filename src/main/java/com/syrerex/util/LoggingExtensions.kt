package com.syrerex.util

import org.lighthousegames.logging.KmLog

/**
 * Logs a message if the logging check passes.
 *
 * @param message provides the log message to be logged.
 * @param cause provides an optional cause associated with the message to be logged.
 */
fun KmLog.logIfEnabled(message: String, cause: Throwable? = null) {
    // When the check fails nothing is logged, but the caller has already built the message string.
    e(cause) { message }
}
