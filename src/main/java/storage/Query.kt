package storage

import app.storage.ChildDirectory
import app.storage.SpanDirectory
import app.storage.SpanSelector
import app.storage.SpansSelector
import app.storage.TraceSessionRepository

/**
 * A file operation and the spans of a directory it runs on: the spans picked by [select], or the
 * single span picked by [selectSingle] (or [withSpanAggregator]); without a selector, the directory
 * itself. [execute] returns the non-null results, one per span, mapped by [transform]; null when
 * there was no directory.
 */
class Query<T, R>(
    private val operation: TraceSessionRepository<SpanDirectory, T?>,
    private val transform: (T) -> R,
) {
    private var spansSelector: SpansSelector? = null

    fun select(selector: SpansSelector): Query<T, R> = apply { spansSelector = selector }

    fun selectSingle(selector: SpanSelector): Query<T, R> = apply {
        spansSelector = SpansSelector { directory -> listOfNotNull(selector(directory)) }
    }

    fun withSpanAggregator(selector: SpanSelector): Query<T, R> = selectSingle(selector)

    fun execute(directory: ChildDirectory?): List<R>? {
        directory ?: return null
        val spans = spansSelector?.invoke(directory) ?: listOf(directory)
        return spans.mapNotNull { operation(it) }.map(transform)
    }
}

/** A query whose results are the operation's own. */
fun <T> Query(operation: TraceSessionRepository<SpanDirectory, T?>): Query<T, T> = Query(operation) { it }
