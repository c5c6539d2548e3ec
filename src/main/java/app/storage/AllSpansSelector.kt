package app.storage

/**
 * Selects all spans in the child directory.
 * @return A list of span directories, all the spans in the child directory.
 */
class AllSpansSelector : SpansSelector {
    /**
     * Returns the spans as given, with no filtering or reordering.
     */
    override fun invoke(input: ChildDirectory): List<SpanDirectory> = input.getSpans()
}
