package app.storage

/** Gives a cache's directory, or null while the SDK has no context. */
fun interface DirectoryProvider {
    operator fun invoke(): SpanDirectory?
}
