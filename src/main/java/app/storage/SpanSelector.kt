package app.storage

/** Picks one span directory of a parent. */
internal fun interface SpanSelector {
    operator fun invoke(input: ChildDirectory): SpanDirectory?
}
