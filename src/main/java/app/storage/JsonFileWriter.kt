/*
 * Replaces the contents of the file a selector picks in a directory with one fixed JSON object, as
 * a step of an operation chain.
 */
package app.storage

import app.extensions.logDebug
import app.extensions.logFailure
import app.extensions.toLogMessage
import org.json.JSONObject

/** Writes [json] into the selected file, replacing what it held. */
class JsonFileWriter(
    private val fileSelector: FileSelector,
    private val json: JSONObject,
) : TraceSessionRepository<SpanDirectory, Unit> {
    override fun invoke(input: SpanDirectory) {
        // Errors are logged and swallowed, so later operations in a chain still run.
        runCatching {
            logDebug("[File Op] Writing JSON to file in parent directory $input")
            // When the selector gives null, nothing is written.
            fileSelector(input)?.writeText(json.toString())
        }.logFailure("[File Op] Error while writing JSON to file.".toLogMessage())
    }
}
