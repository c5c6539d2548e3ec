package app.replay

import app.storage.StorageOperation

internal class SpanProcessingPipeline(
    private val compressor: StorageOperation = SessionLogsCompressor.getCompressor(),
    private val screenshotZipper: StorageOperation = SessionFilesZipper(),
) : StorageOperation {

    override fun invoke(input: Any?): Any? = processSpans(
        @Suppress("UNCHECKED_CAST")
        input as List<SessionDirectory>
    )

    /**
     * All spans are compressed before any is zipped. Returns session ids in input order, whatever
     * the operations return.
     */
    fun processSpans(input: List<SessionDirectory>): List<String> {
        for (span in input) compressor.invoke(span)
        for (span in input) screenshotZipper.invoke(span)
        return input.map { it.sessionId }
    }
}
