/*
 * Wraps a LogSink as a MessageLogger that forwards each message unchanged.
 */
package app.logging

import app.logsink.LogSink
import app.logtarget.MessageLogger

object LogAdapters {

    @JvmStatic
    fun adapt(logger: LogSink): MessageLogger = object : MessageLogger {
        override fun log(message: String) {
            logger.log(message)
        }
    }
}
