package app.storage

/** Picks span directories of a parent. */
internal fun interface SpansSelector {
    operator fun invoke(input: ChildDirectory): List<SpanDirectory>
}
