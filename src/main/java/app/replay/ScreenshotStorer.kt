/*
 * Takes screenshots from the event stream, scales them on the caller's thread, then stores them in
 * order on the ordered executor. Storage passes each non-empty screenshot to the event filter,
 * asks the recording buffer for a verdict, and writes a compressed file into the current span
 * directory, adding its size to the buffer.
 */
package app.replay

import instabug.bitmap.BitmapCompressor
import app.bitmap.BitmapScalar
import app.executor.OrderedExecutor
import app.extensions.logFailure
import app.extensions.prefixedMessage
import monitoring.LogController
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import serializable.Screenshot

internal class ScreenshotStorer(
    private val sessionReplayStore: EventFilter,
    private val scalar: BitmapScalar,
    private val sessionReplayDirectory: SessionReplayDirectory,
    private val compressor: BitmapCompressor,
    private val executor: OrderedExecutor,
    private val storageThrottler: RecordingBuffer,
    private val loggingMonitor: LogController,
) : EventSink {

    override fun onEvent(screenshot: Screenshot) {
        runCatching {
            // Scaling runs before queueing, so an exception here reaches the outer handler and
            // nothing is queued.
            screenshot.scale(scalar)
            executor.execute("SR-ordered-exec") {
                runCatching {
                    storeScreenshot(screenshot)
                }.onFailure {
                    val message = prefixedMessage("Failure while storing screenshot", it)
                    ErrorReporter.report(it, message)
                    Logger.error("IBG-SR", message, it)
                }
            }
        }.onFailure {
            val message =
                prefixedMessage("Something went wrong while saving session replay screenshot", it)
            ErrorReporter.report(it, message)
            Logger.error("IBG-Core", message, it)
        }
    }

    private fun storeScreenshot(screenshot: Screenshot) {
        // Empty screenshots skip the filter and count as accepted; otherwise a false from accept
        // blocks the file write.
        val logStored = if (screenshot.isEmpty()) true else {
            sessionReplayStore.accept(screenshot)
        }

        val index = storageThrottler.checkScreenshot(screenshot)

        // The buffer verdict is recorded for every screenshot, even when the write is then
        // skipped.
        loggingMonitor.recordDrop(index)

        // Writing needs both the filter's acceptance and the value 32 from checkScreenshot. get()
        // holds this ordered task until the directory executor finishes the write.
        if (logStored && index == 32) {
            runCatching {
                sessionReplayDirectory.submitCurrentSpanOperation(
                    ScreenshotFileWriter(screenshot, compressor)
                ).get()?.let { fileSize ->
                    storageThrottler.addScreenshotBytes(fileSize as Long)
                }
            }.also { result ->
                result.exceptionOrNull()?.let(loggingMonitor::recordError)
            }.logFailure(
                "Error while storing screenshot in SR", tag = "IBG-SR"
            )
        }
    }
}
