package storage

import app.storage.SpanDirectory
import app.storage.TraceSessionRepository

/** Deletes a span directory with everything in it. */
class DeleteOperation : TraceSessionRepository<SpanDirectory, Unit> {
    override fun invoke(input: SpanDirectory) {
        input.deleteRecursively()
    }
}
