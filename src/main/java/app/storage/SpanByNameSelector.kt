package app.storage

/**
 * Selects the span whose directory name is the given span id from the child directory.
 */
class SpanByNameSelector(private val spanId: String) : SpanSelector {
    /**
     * First span whose name matches; null when none matches.
     */
    override fun invoke(input: ChildDirectory): SpanDirectory? =
        input.getSpans().find { it.name == spanId }
}
