package app.storage

import app.extensions.getOrFallback
import app.extensions.logDebug
import app.extensions.logVerbose
import app.extensions.toLogMessage

/**
 * Selects a child directory then preforms an operation on it.
 * @param directorySelector A selector that selects directories from the parent directory.
 * @param operation The operation that will be processed on the selected directory.
 */
class DirectoryOperation<T>(
    private val directorySelector: DirectorySelector,
    private val operation: TraceSessionRepository<SpanDirectory, T?>
) : TraceSessionRepository<SpanDirectory, T?> {
    override fun invoke(input: SpanDirectory): T? = runCatching {
        logDebug("[File Op] Operating on directory from parent $input")
        // A null from the selector and a null from the operation end up the same.
        val directory = directorySelector(input)
        val result = if (directory != null) {
            logVerbose("[File Op] Selected directory $directory for operations")
            operation(directory)
        } else null

        // Callers cannot tell a missing directory from a null result.
        if (result == null) {
            logDebug("[File Op] Directory selector produced null or operation result is null")
        }
        // Any thrown error is also turned into null by the fallback below.
        result
    }.getOrFallback(null, "[File Op] Error while operating on directory".toLogMessage())
}
