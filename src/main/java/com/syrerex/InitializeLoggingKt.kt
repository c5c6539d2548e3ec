/*
 * Maps each configuration log level one-to-one onto the logging library's minimum severity, and
 * NONE turns logging off entirely.
 */
package com.syrerex

import com.syrerex.config.Config
import com.syrerex.sdk.cloud.logging.Logging

internal fun Config.LogLevel.toMinimumSeverity(): Logging.MinimumSeverity {
    return when (this) {
        Config.LogLevel.NONE -> Logging.MinimumSeverity.OFF
        Config.LogLevel.INFO -> Logging.MinimumSeverity.INFO
        Config.LogLevel.DEBUG -> Logging.MinimumSeverity.DEBUG
        Config.LogLevel.VERBOSE -> Logging.MinimumSeverity.VERBOSE
    }
}
