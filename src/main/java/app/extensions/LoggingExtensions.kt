package app.extensions

import app.platform.Logger

private const val TAG = "IBG-Core"
private const val SR_TAG = "IBG-SR"

fun logDebug(message: String) = Logger.debug(TAG, message)

fun logVerbose(message: String) = Logger.verbose(TAG, message)

fun String.logDebug(tag: String = TAG) = Logger.debug(tag, this)

fun String.logVerbose(tag: String = TAG) = Logger.verbose(tag, this)

fun String.logError(throwable: Throwable?, tag: String = TAG) = Logger.error(tag, this, throwable)

fun String.logWarning(tag: String = TAG) = Logger.warn(tag, this)

fun String.log(tag: String = TAG) = Logger.log(tag, this)

/** Session replay's own log lines, at debug level under its tag. */
fun String.prefixedLog() = Logger.debug(SR_TAG, this)

fun String.logE(error: Throwable?) = Logger.error(SR_TAG, this, error)

fun String.logI() = Logger.info(SR_TAG, this)

/** The message of a file operation's log line. */
fun String.toLogMessage(): String = this

/** "<message><cause's message>", as the SDK writes its error lines. */
fun buildErrorMessage(message: String, throwable: Throwable): String = message + throwable.message.orEmpty()
