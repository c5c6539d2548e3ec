/*
 * Ensures a span directory exists, creating missing ancestor directories too. Any exception thrown
 * is caught by runCatching and logged rather than propagated.
 */
package app.storage

import app.extensions.createDirectories
import app.extensions.logDebug
import app.extensions.logFailure
import app.extensions.notExistsOrNull
import app.extensions.toLogMessage

/**
 * Creates a directory with its ancestors.
 */
class AncestorDirectoryCreator : TraceSessionRepository<SpanDirectory, Unit> {
    override fun invoke(input: SpanDirectory) {
        runCatching {
            logDebug("[File Op] Making directory $input with ancestors.")
            // When this chain yields null, the already-exists message is logged instead.
            input.notExistsOrNull()?.createDirectories()
                ?: logDebug("[File Op] Directory already exists.")
        }.logFailure("[File Op] Error while making directory with ancestors.".toLogMessage())
    }
}
