package app.storage

/** Picks span directories of a parent. */
fun interface SpansSelector {
    operator fun invoke(input: ChildDirectory): List<SpanDirectory>
}
