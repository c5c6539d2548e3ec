package app.storage

/** File operations run one after another on the same directory. */
class OperationChain(first: TraceSessionRepository<SpanDirectory, Unit>) {
    private val operations = mutableListOf(first)

    fun then(next: TraceSessionRepository<SpanDirectory, Unit>): OperationChain = apply { operations.add(next) }

    fun execute(directory: SpanDirectory) = operations.forEach { it(directory) }
}
