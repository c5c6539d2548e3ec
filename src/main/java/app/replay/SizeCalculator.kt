/*
 * Adds up the bytes on disk for a list of span folders. Each span adds one log file: the plain
 * logs file if it exists, otherwise the compressed one. It also adds one screenshot source: the
 * files directly inside the screenshots folder, otherwise the compressed screenshots file.
 * Anything missing counts as zero, so an empty list gives 0.
 */
package app.replay

import app.storage.TraceSessionRepository

internal class SizeCalculator : TraceSessionRepository<Any?, Any?> {

    /**
     * Input that is not a List throws here. Elements that are not SessionDirectory fail later,
     * inside the loop.
     */
    override fun invoke(input: Any?): Any? = computeTotalSize(
        @Suppress("UNCHECKED_CAST")
        input as List<SessionDirectory>
    )

    fun computeTotalSize(input: List<SessionDirectory>): Long {
        var total = 0L
        for (span in input) {
            total += totalSpanSize(span)
        }
        return total
    }

    private fun totalSpanSize(span: SessionDirectory): Long =
        sizeOfPrimaryFiles(span) + sizeOfSecondaryFiles(span)

    /**
     * A logs file of 100 bytes next to a compressed logs file of 40 bytes gives 100; the
     * compressed file counts only when the logs file is absent.
     */
    private fun sizeOfPrimaryFiles(span: SessionDirectory): Long =
        sizeOfLogsFile(span) ?: sizeOfSingleFile(span) ?: 0L

    private fun sizeOfSecondaryFiles(span: SessionDirectory): Long =
        sizeOfDirectory(span) ?: sizeOfCompressedScreenshotsFile(span) ?: 0L

    private fun sizeOfCompressedScreenshotsFile(span: SessionDirectory): Long? =
        span.compressedScreenshotsFile?.let { file ->
            if (file.exists()) file.length() else null
        }

    private fun sizeOfLogsFile(span: SessionDirectory): Long? =
        span.logsFile?.let { file ->
            if (file.exists()) file.length() else null
        }

    private fun sizeOfSingleFile(span: SessionDirectory): Long? =
        span.compressedLogsFile?.let { file ->
            if (file.exists()) file.length() else null
        }

    private fun sizeOfDirectory(span: SessionDirectory): Long? =
        span.screenshotsDirectory?.let { directory ->
            if (directory.exists()) {
                var size = 0L
                // Only direct children are counted, and subfolders are not recursed into. If
                // listFiles returns null the size falls back to the compressed screenshots file.
                directory.listFiles()?.let { files ->
                    for (file in files) size += file.length()
                } ?: return null
                // For example, files of 30 and 20 bytes plus a 100-byte logs file give 150 for the
                // span.
                size
            } else {
                null
            }
        }
}
