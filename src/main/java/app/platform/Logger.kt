/*
 * Every public function hands off to write, which holds the single level check and the fallback to
 * DEFAULT_TAG. The many aliases differ only in name, priority and argument order. level is
 * volatile, so a change made on one thread applies to later writes on other threads.
 */
package app.platform

import android.util.Log

/**
 * The SDK's console log. Every message goes to android.util.Log under its tag; messages below
 * [level] are dropped. The two-argument forms take the tag first and the message second.
 */
object Logger {

    /**
     * Used when a caller passes a null tag and by the forms that take no tag.
     */
    const val DEFAULT_TAG = "IBG-Core"

    /** The lowest android.util.Log priority that is written. */
    @JvmStatic
    @Volatile
    var level: Int = Log.DEBUG

    /**
     * Priorities follow android.util.Log's ordering, from VERBOSE 2 up to ERROR 6. With level at
     * DEBUG (3), only verbose messages are dropped.
     */
    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        if (priority < level) return
        // A throwable's stack trace is appended after a newline. A null message becomes empty
        // text, so only the newline and trace are written.
        val text = if (throwable != null) "${message.orEmpty()}\n${Log.getStackTraceString(throwable)}" else message.orEmpty()
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    @JvmStatic fun error(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun error(tag: String?, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic fun e(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun e(tag: String?, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic fun logError(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun logError(tag: String?, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)
    /**
     * From here on, the throwable or the message comes first, and the tag, where there is one,
     * comes last. This is unlike the tag-first forms above.
     */
    @JvmStatic fun logError(throwable: Throwable?, message: String?) = write(Log.ERROR, DEFAULT_TAG, message, throwable)
    @JvmStatic fun logError(throwable: Throwable?, message: String?, tag: String?) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic fun logError(message: String?, throwable: Throwable?, tag: String?) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic fun logException(tag: String?, message: String?, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic fun warn(tag: String?, message: String?) = write(Log.WARN, tag, message)
    @JvmStatic fun warn(tag: String?, message: String?, throwable: Throwable?) = write(Log.WARN, tag, message, throwable)
    @JvmStatic fun warning(tag: String?, message: String?) = write(Log.WARN, tag, message)
    @JvmStatic fun w(tag: String?, message: String?) = write(Log.WARN, tag, message)
    /**
     * Both log forms write at WARN priority, not at DEBUG or INFO.
     */
    @JvmStatic fun log(tag: String?, message: String?) = write(Log.WARN, tag, message)
    @JvmStatic fun log(throwable: Throwable?, message: String?) = write(Log.WARN, DEFAULT_TAG, message, throwable)

    @JvmStatic fun info(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun i(tag: String?, message: String?) = write(Log.INFO, tag, message)
    /**
     * The info form without a tag uses DEFAULT_TAG.
     */
    @JvmStatic fun logInfo(message: String?) = write(Log.INFO, DEFAULT_TAG, message)
    @JvmStatic fun logInfo(tag: String?, message: String?) = write(Log.INFO, tag, message)

    @JvmStatic fun debug(message: String?) = write(Log.DEBUG, DEFAULT_TAG, message)
    @JvmStatic fun debug(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
    @JvmStatic fun d(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
    @JvmStatic fun logDebug(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
    /**
     * b and h are further debug-level forms that take only a message and use DEFAULT_TAG.
     */
    @JvmStatic fun b(message: String?) = write(Log.DEBUG, DEFAULT_TAG, message)
    @JvmStatic fun h(message: String?) = write(Log.DEBUG, DEFAULT_TAG, message)

    /**
     * Verbose messages are written only once level is lowered to Log.VERBOSE, since the default
     * DEBUG drops them.
     */
    @JvmStatic fun verbose(message: String?) = write(Log.VERBOSE, DEFAULT_TAG, message)
    @JvmStatic fun verbose(tag: String?, message: String?) = write(Log.VERBOSE, tag, message)
    @JvmStatic fun logVerbose(tag: String?, message: String?) = write(Log.VERBOSE, tag, message)

    /** Writes the settings the SDK received from the backend, at debug level. */
    @JvmStatic fun logSettings(settings: Any?) = write(Log.DEBUG, DEFAULT_TAG, "Settings: $settings")

    /** A logger for a failure in one operation: the message is written with the failure's cause. */
    @JvmStatic fun errorLogger(message: String): (Throwable) -> Unit = { write(Log.ERROR, DEFAULT_TAG, message, it) }
}
