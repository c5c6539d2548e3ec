/*
 * Buffers log text to files on a background executor, writing only while capture is not disabled.
 * Writes go through a LayoutNode operation for the held context, and the file provider is told
 * after each write.
 */
package app.logs2

import android.content.Context
import app.device.info.CaptureState
import app.device.info.FeatureManager
import app.logs.LogDirectoryProvider
import app.tasks.ClearLogsTask
import app.ui.LayoutNode
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

internal class LogWriter(
    private val executor: Executor,
    private val loggingFileProvider: LogFileProvider,
    context: Context?
) : LogBuffer {

    /**
     * Held weakly so the writer does not keep the context alive; once it is collected, writes are
     * skipped.
     */
    private val contextRef: WeakReference<Context?> = WeakReference(context)

    private fun writeLogsToFile(isDisabled: Boolean, logsStringBuilder: StringBuilder) =
        if (FeatureManager.getInstance().getCaptureState() != CaptureState.DISABLED) {
            loggingFileProvider.logFile?.let { logFile ->
                contextRef.get()?.let {
                    LayoutNode.forContext(it).queueOperation(
                        LogFileWriter(
                            logFile,
                            logsStringBuilder.toString(),
                            isDisabled
                        )
                    ).execute()
                    // Cleared only after the write is queued, so text stays buffered when there is
                    // no log file or context.
                    logsStringBuilder.setLength(0)
                    loggingFileProvider.onLogsWritten()
                }
            }
        } else {
            // With capture disabled, buffered text is discarded rather than kept for later.
            logsStringBuilder.setLength(0)
        }

    override fun writeTo(isDisabled: Boolean, logsStringBuilder: StringBuilder) {
        // The same StringBuilder is read and cleared later on the executor thread, not at call
        // time.
        executor.execute { writeLogsToFile(isDisabled, logsStringBuilder) }
    }

    override fun clear() {
        executor.execute { ClearLogsTask(LogDirectoryProvider.logDirectory).run() }
    }
}
