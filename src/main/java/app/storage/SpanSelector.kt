package app.storage

/** Picks one span directory of a parent. */
fun interface SpanSelector {
    operator fun invoke(input: ChildDirectory): SpanDirectory?
}
