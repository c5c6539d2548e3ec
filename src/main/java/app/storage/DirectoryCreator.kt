/*
 * Creates a single span directory when it is missing, and passes any thrown exception to
 * logFailure instead of propagating it.
 */
package app.storage

import app.extensions.createDirectory
import app.extensions.logDebug
import app.extensions.logFailure
import app.extensions.notExistsOrNull
import app.extensions.toLogMessage

/**
 * Creates a directory if it does not exist.
 */
class DirectoryCreator : TraceSessionRepository<SpanDirectory, Unit> {
    override fun invoke(input: SpanDirectory) {
        runCatching {
            logDebug("[File Op] Making directory $input.")
            // A null from this chain falls through to the already-exists log message.
            input.notExistsOrNull()?.createDirectory()
                ?: logDebug("[File Op] Directory already exists.")
        }.logFailure("[File Op] Error while making directory.".toLogMessage())
    }
}
