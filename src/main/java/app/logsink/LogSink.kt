package app.logsink

/** Takes a log message; LogAdapters.adapt forwards each message to one. */
interface LogSink {
    fun log(message: String)
}
