package app.logs

import app.platform.Logger
import app.extensions.deleteFileRecursively
import app.extensions.existsOrNull
import app.extensions.logFailure
import app.storage.SpanDirectory
import app.storage.TraceSessionRepository

/**
 * Deletes a batched directory and resets the batcher, if any.
 */
internal class BatchDeleter(private val batcher: EventBuffer?) : TraceSessionRepository<SpanDirectory, Unit> {

    override fun invoke(input: SpanDirectory) = delete(input)

    /**
     * Deletes the batched directory and resets the batcher.
     * @param input is the directory where the batched file lives.
     */
    fun delete(input: SpanDirectory) {
        Logger.debug("[File Op] Deleting batched directory in $input")
        runCatching {
            // The batcher is reset only when the directory existed and its deletion did not throw.
            // A missing directory leaves the batcher untouched.
            input.existsOrNull()?.let {
                it.deleteFileRecursively()
                batcher?.reset()
            } ?: Logger.verbose("[File Op] Directory doesn't exists")
        }.logFailure("[File Op] Failed to delete batched directory (Hub Op).")
    }
}
