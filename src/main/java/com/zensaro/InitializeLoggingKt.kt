/*
 * Maps each configured log level to the logging SDK's minimum severity, with NONE turning logging
 * off.
 */
package com.zensaro

import com.zensaro.config.Config
import com.zensaro.sdk.cloud.logging.Logging

internal fun Config.LogLevel.toMinimumSeverity(): Logging.MinimumSeverity =
    when (this) {
        Config.LogLevel.NONE -> Logging.MinimumSeverity.OFF
        Config.LogLevel.INFO -> Logging.MinimumSeverity.INFO
        Config.LogLevel.DEBUG -> Logging.MinimumSeverity.DEBUG
        Config.LogLevel.VERBOSE -> Logging.MinimumSeverity.VERBOSE
    }
