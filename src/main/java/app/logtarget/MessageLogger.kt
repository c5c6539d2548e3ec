package app.logtarget

/** Logs a message; LogAdapters.adapt returns one backed by a LogSink. */
interface MessageLogger {
    fun log(message: String)
}
