/*
 * Sends the throwable to ErrorLogger first, then logs it through this Logger.
 */
package app.util

import logging.Logger
import logging.ErrorLogger

internal fun Logger.logError(message: String, throwable: Throwable) {
    ErrorLogger.log(throwable, message)
    error(message, throwable)
}
