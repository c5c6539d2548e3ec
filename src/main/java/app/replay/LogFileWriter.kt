/*
 * Appends one Jsonable log record per call to the session directory's logs file, creating the
 * parent directory and the file first when either is missing. The file is opened in append mode,
 * so repeated calls build a newline-delimited JSON file.
 */
package app.replay

import app.storage.TraceSessionRepository
import app.extensions.createDirectories
import app.extensions.createFile
import app.extensions.existsOrNull
import com.instabug.library.sessionreplay.monitoring.FileMissingException
import com.instabug.library.sessionreplay.monitoring.LogStoringException
import serializable.Jsonable
import java.io.FileOutputStream

internal class LogFileWriter(private val log: Jsonable) : TraceSessionRepository<SessionDirectory, Int> {
    /**
     * Appends the log as one UTF-8 JSON line and returns the bytes written, newline included: "{}"
     * gives 3. A null JSON gives 0, and any failure is rethrown wrapped in LogStoringException.
     */
    override fun invoke(input: SessionDirectory): Int {
        // The let block runs only when toJson and toString are both non-null, so a null JSON skips
        // all file work and falls through to the 0 below.
        return log.toJson()?.toString()?.toByteArray(Charsets.UTF_8)?.let {
            runCatching {
                input.logsFile.apply {
                    parentFile?.let { parent ->
                        if (!parent.exists()) {
                            parent.createDirectories()
                        }
                    }
                    if (!exists()) {
                        createFile()
                    }
                }.existsOrNull()?.run {
                    // The second argument true opens the file in append mode; without it each call
                    // would truncate the earlier lines.
                    FileOutputStream(this, true).use { stream ->
                        stream.write(it)
                        stream.write('\n'.code)
                    }
                    it.size + 1
                } ?: throw FileMissingException(input.logsFile.toString())
            }.onFailure { throwable ->
                throw LogStoringException(throwable)
            }.getOrNull()
        } ?: 0
    }
}
