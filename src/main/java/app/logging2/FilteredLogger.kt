/*
 * Pairs a LogLevel with a backend. Level checks are delegated to the given LogLevel through `by`,
 * while each log call and findCaller are forwarded unchanged to the backend. No level filtering
 * happens here; Logging2 checks isVerbose and the like before calling.
 */
package app.logging2

class FilteredLogger(private val logLevel: LogLevel) : LogHandler, CrashAttachmentHelper, LogLevel by logLevel {

    /**
     * Created once per instance from LogBackendFactory and used for every call.
     */
    private val loggerImpl: LogBackend = LogBackendFactory.create()

    override fun verbose(tag: String, msg: String) = loggerImpl.verbose(tag, msg)

    override fun debug(tag: String, msg: String) = loggerImpl.debug(tag, msg)

    override fun info(tag: String, msg: String) = loggerImpl.info(tag, msg)

    override fun warn(tag: String, msg: String, e: Throwable?) = loggerImpl.warn(tag, msg, e)

    override fun error(tag: String, msg: String, e: Throwable?) = loggerImpl.error(tag, msg, e)

    override fun findCaller(filter: String?): Pair<String, String> = loggerImpl.findCaller(filter)
}
