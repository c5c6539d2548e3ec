package app.storage

import app.extensions.deleteFile
import app.extensions.existsOrNull
import app.extensions.logDebug
import app.extensions.logFailure
import app.extensions.toLogMessage

/**
 * Deletes a file in the directory.
 * @param fileSelector a selector function that selects a single file in a directory.
 */
class FileDeleter(private val fileSelector: FileSelector) :
    TraceSessionRepository<SpanDirectory, Unit> {

    /**
     * Errors are caught and logged, never passed to the caller.
     */
    override fun invoke(input: SpanDirectory) {
        runCatching {
            logDebug("[File Op] Deleting file in parent directory $input")
            // A null selection or a missing file ends quietly, without a log.
            fileSelector(input)?.existsOrNull()?.deleteFile()
        }.logFailure("[File Op] Error while deleting file.".toLogMessage())
    }
}
