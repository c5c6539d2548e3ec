package app.storage

/** One file operation: takes a directory (or file) and gives its result. Operations chain. */
fun interface TraceSessionRepository<in I, out O> {
    operator fun invoke(input: I): O
}
