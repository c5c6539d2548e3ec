package app.storage

import app.extensions.getOrFallback
import app.extensions.logDebug
import app.extensions.logVerbose
import app.extensions.toLogMessage

/**
 * Selects span directories from the parent directory then preforms an operation on them.
 * @param spansSelector A selector that selects spans directories from the parent directory.
 * @param operation The operation that will be processed on the selected directories.
 */
class MultiSpanOperation<T>(
    private val spansSelector: SpansSelector,
    private val operation: TraceSessionRepository<SpanDirectory, T?>
) : TraceSessionRepository<ChildDirectory, List<T?>> {
    override fun invoke(input: ChildDirectory): List<T?> =
        runCatching {
            logDebug("[File Op] Operating on multi spans from parent $input")
            // Each operation's result, null included, keeps its span's position.
            val spanDirectories = spansSelector(input)
            logVerbose("[File Op] Selected ${spanDirectories.size} spans for operations")
            // If any operation throws, the whole call returns an empty list and the earlier
            // results are dropped, though their side effects remain.
            spanDirectories.map { operation(it) }
        }.getOrFallback(emptyList(), "[File Op] Error while operating on multi spans".toLogMessage())
}
