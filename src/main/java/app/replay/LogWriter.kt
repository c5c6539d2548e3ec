/*
 * Persists log entries into the current span directory once the recording buffer admits them.
 * track queues the write on the ordered executor and reports or logs any failure, while accept
 * writes on the caller's thread and returns whether bytes were stored. Both go through writeLog,
 * which records each log and any write error with the log controller.
 */
package app.replay

import app.executor.OrderedExecutor
import app.extensions.getOrFallback
import app.extensions.prefixedMessage
import monitoring.LogController
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import serializable.Jsonable

internal class LogWriter(
    private val executor: OrderedExecutor,
    private val filesDirectory: SessionReplayDirectory,
    private val storageThrottler: RecordingBuffer,
    private val loggingMonitor: LogController,
) : EventFilter {

    override fun track(log: Jsonable) {
        executor.execute("SR-ordered-exec") {
            runCatching {
                writeLog(log)
            }.onFailure {
                val message = prefixedMessage("Failure while storing log", it)
                ErrorReporter.report(it, message)
                Logger.error("IBG-SR", message, it)
            }
        }
    }

    private fun writeLog(log: Jsonable): Boolean {
        val index = storageThrottler.checkLog(log)
        loggingMonitor.recordLog(log, index)
        // Only the value 32 from checkLog lets the write proceed; any other value returns false
        // without touching the directory.
        return if (index == 32) {
            runCatching {
                // Blocks until the directory executor runs the writer; a null result gives false,
                // otherwise the byte count is added to the buffer and true is returned.
                filesDirectory.submitCurrentSpanOperation(
                    LogFileWriter(log)
                ).get()?.let { bytesWritten ->
                    storageThrottler.addLogBytes(bytesWritten as Int)
                    true
                } ?: false
            }.also { result ->
                result.exceptionOrNull()?.let(loggingMonitor::recordError)
            }.getOrFallback(
                false, "Error while storing log in SR", tag = "IBG-SR"
            )
        } else {
            false
        }
    }

    override fun accept(log: Jsonable): Boolean = writeLog(log)
}
