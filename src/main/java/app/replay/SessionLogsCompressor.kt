/*
 * Gzip-compresses a session's plain log file into its compressed counterpart and then deletes the
 * plain file. compressor exposes this as a function value over SessionDirectory. The parent
 * directory and the target file are created if they are absent, before the output stream is
 * opened.
 */
package app.replay

import app.extensions.copyTo
import app.extensions.createDirectories
import app.extensions.createFile
import app.extensions.deleteFile
import app.extensions.existsOrNull
import com.instabug.library.sessionreplay.monitoring.LogsCompressionException
import com.instabug.library.sessionreplay.monitoring.FileMissingException
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream

internal val compressor = { dir: SessionDirectory ->
    dir.compressSessionLogs()
}

private fun SessionDirectory.compressSessionLogs() {
    // Any failure, including a missing output file, is rethrown wrapped in
    // LogsCompressionException; the plain log file then stays in place, because deletion comes
    // last.
    runCatching {
        val logsFile = logsFile
        if (logsFile.exists()) {
            logsFile.inputStream().use { inputStream ->
                val compressedFile = compressedLogsFile
                if (compressedFile.parentFile?.exists() != true) {
                    compressedFile.parentFile?.createDirectories()
                }
                if (!compressedFile.exists()) {
                    compressedFile.createFile()
                }
                val outputFile = compressedFile.existsOrNull()
                    ?: throw FileMissingException(compressedLogsFile.toString())
                val outputStream = GZIPOutputStream(FileOutputStream(outputFile))
                outputStream.use {
                    it.copyTo(inputStream)
                }
            }
        }
        // If no log file existed, nothing was compressed and this is a no-op, so an absent log
        // file is not treated as an error.
        logsFile.takeIf { it.exists() }?.deleteFile()
    }.onFailure { throw LogsCompressionException(it) }
        .getOrThrow()
}
