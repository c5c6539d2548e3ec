/*
 * Singleton front end for the list of LogHandlers held in Loggers. Each log method asks every
 * handler whether its level is on and forwards the message only to those that say yes. Five
 * boolean flags cache whether any handler enables each level. updateFlags recomputes those flags;
 * setLoggers and BitmaskLogLevel's constructor call it.
 */
package app.logging2

object Logging2 {
    /**
     * These initial values are overwritten by updateFlags at the end of init.
     */
    private var debug = true
    private var error = true
    private var info = true
    private var verbose = true
    private var warn = true

    init {
        // The default is installed only when the list is empty, so loggers registered before the
        // first access are kept.
        if (Loggers.get().isEmpty()) {
            // If not set yet, then use defaults.
            Loggers.set(
                listOf(
                    FilteredLogger(
                        BitmaskLogLevelDefaults(true),
                    ),
                ),
            )
        }
        updateFlags()
    }

    /**
     * Replaces the whole list, then recomputes the flags so the isXEnabled methods match the new
     * handlers.
     */
    fun setLoggers(vararg loggers: LogHandler) {
        Loggers.set(loggers.toList())
        updateFlags()
    }

    /**
     * Returns the cached flag, which changes only when updateFlags runs.
     */
    fun isDebugEnabled() = debug

    fun isErrorEnabled() = error

    fun isInfoEnabled() = info

    fun isVerboseEnabled() = verbose

    fun isWarnEnabled() = warn

    /**
     * The level is checked per handler on every call, independent of the cached flags.
     */
    fun logVerbose(
        tag: String,
        msg: String,
    ) = Loggers.get().forEach { logger ->
        if (logger.isVerbose()) {
            logger.verbose(tag, msg)
        }
    }

    fun logDebug(
        tag: String,
        msg: String,
    ) = Loggers.get().forEach { logger ->
        if (logger.isDebug()) {
            logger.debug(tag, msg)
        }
    }

    fun logInfo(
        tag: String,
        msg: String,
    ) = Loggers.get().forEach { logger ->
        if (logger.isInfo()) {
            logger.info(tag, msg)
        }
    }

    fun logWarn(
        tag: String,
        msg: String,
        e: Throwable?,
    ) = Loggers.get().forEach { logger ->
        if (logger.isWarn()) {
            logger.warn(tag, msg, e)
        }
    }

    fun logError(
        tag: String,
        msg: String,
        e: Throwable?,
    ) = Loggers.get().forEach { logger ->
        if (logger.isError()) {
            logger.error(tag, msg, e)
        }
    }

    /**
     * Uses the first handler that implements CrashAttachmentHelper, and returns a pair of empty
     * strings when there is none.
     */
    fun findCaller(filter: String?): Pair<String, String> =
        Loggers.get()
            .filterIsInstance<CrashAttachmentHelper>()
            .firstOrNull()
            ?.findCaller(filter) ?: Pair(
            "",
            "",
        )

    /**
     * Clears the flags and then ORs them: a level is on if at least one handler enables it, and an
     * empty list leaves all five false.
     */
    fun updateFlags() {
        verbose = false
        debug = false
        info = false
        warn = false
        error = false
        Loggers.get().forEach {
            if (it.isVerbose()) verbose = true
            if (it.isDebug()) debug = true
            if (it.isInfo()) info = true
            if (it.isWarn()) warn = true
            if (it.isError()) error = true
        }
    }

    override fun toString(): String =
        "KmLogging(verbose:$verbose debug:$debug info:$info warn:$warn error:$error) ${Loggers.get()}"
}
