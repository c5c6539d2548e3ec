package app.storage

import app.extensions.createFile
import app.extensions.logDebug
import app.extensions.logFailure
import app.extensions.logVerbose
import app.extensions.notExistsOrNull
import app.extensions.toLogMessage

/**
 * Creates a file in the given directory
 * @param fileSelector a selector function that selects a single file in a directory.
 */
class NewFileCreator(private val fileSelector: FileSelector) :
    TraceSessionRepository<SpanDirectory, Unit> {

    /**
     * An existing file is never overwritten; errors are caught and logged only.
     */
    override fun invoke(input: SpanDirectory) {
        runCatching {
            logDebug("[File Op] Creating new file in parent directory $input")
            // The fallback log runs both when the selector returns null and when the file already
            // exists.
            fileSelector(input)?.also { file -> logVerbose("[File Op] Selected file $file for operations") }
                ?.notExistsOrNull()// If the file does not exist create a new one
                ?.createFile()
                ?: logDebug("[File Op] Selected file already exists")
        }.logFailure("[File Op] Error while creating new file.".toLogMessage())
    }
}
