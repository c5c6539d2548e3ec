/*
 * Runs the compressor over every span, then the zipper over every span, and returns the span ids
 * in input order.
 */
package app.replay

import app.storage.TraceSessionRepository

internal class SpanProcessingPipeline(
    private val compressor: TraceSessionRepository<SessionDirectory, Unit> = TraceSessionRepository(app.replay.compressor),
    private val screenshotZipper: TraceSessionRepository<SessionDirectory, Unit> = SessionFilesZipper(),
) : TraceSessionRepository<Any?, Any?> {

    override fun invoke(input: Any?): Any? = processSpans(
        @Suppress("UNCHECKED_CAST")
        input as List<SessionDirectory>
    )

    fun processSpans(input: List<SessionDirectory>): List<String> {
        // All compression finishes before any zipping starts. An exception stops the loop, and no
        // ids are returned.
        for (span in input) compressor.invoke(span)
        for (span in input) screenshotZipper.invoke(span)
        return input.map { it.sessionId }
    }
}
