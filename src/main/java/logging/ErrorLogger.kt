package logging

import app.platform.Logger
import app.screenshot.state.ErrorReporter

/** Logs an error of the SDK itself and reports it as one of the SDK's own errors. */
object ErrorLogger {
    private const val TAG = "IBG-Core"

    @JvmStatic
    @JvmOverloads
    fun logError(throwable: Throwable?, message: String?, tag: String = TAG) {
        Logger.error(tag, message, throwable)
        throwable?.let { ErrorReporter.report(it, message) }
    }

    @JvmStatic
    @JvmOverloads
    fun log(throwable: Throwable?, message: String?, tag: String = TAG) = logError(throwable, message, tag)

    /** A message alone is only logged. */
    @JvmStatic
    fun log(message: String?) = Logger.error(TAG, message)

    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable, message: String?, tag: String = TAG) = logError(throwable, message, tag)

    @JvmStatic
    @JvmOverloads
    fun reportError(throwable: Throwable, message: String?, tag: String = TAG) = logError(throwable, message, tag)
}
