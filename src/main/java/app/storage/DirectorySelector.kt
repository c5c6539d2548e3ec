package app.storage

/** Picks the directory an operation works on inside a parent directory. */
fun interface DirectorySelector {
    operator fun invoke(parent: SpanDirectory): SpanDirectory?
}
