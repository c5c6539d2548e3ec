package app.storage

import app.extensions.getOrFallback
import app.extensions.logDebug
import app.extensions.logVerbose
import app.extensions.toLogMessage

/**
 * Selects a span directory from the parent directory then preforms an operation on it.
 * @param spanSelector A selector that selects a span directory from the parent directory.
 * @param operation The operation that will be processed on the selected directory.
 */
class SpanOperation<T>(
    private val spanSelector: SpanSelector,
    private val operation: TraceSessionRepository<SpanDirectory, T?>
) : TraceSessionRepository<ChildDirectory, T?> {
    override fun invoke(input: ChildDirectory): T? = runCatching {
        logDebug("[File Op] Operating on a span from parent $input")
        // A null from the selector and a null from the operation end up the same.
        val directory = spanSelector(input)
        val result = if (directory != null) {
            logVerbose("[File Op] Selected span directory $directory for operations")
            operation(directory)
        } else null

        // Callers cannot tell a missing span from a null result.
        if (result == null) {
            logDebug("[File Op] Span selector produced null or operation result is null")
        }
        // Any thrown error is also turned into null by the fallback below.
        result
    }.getOrFallback(null, "[File Op] Error while operating on span".toLogMessage())
}
