package app.storage

import app.extensions.logFailure
import app.extensions.toLogMessage
import org.json.JSONObject

/** Reads the selected file as JSON into [aggregator] and gives what it collected. */
class FileContentReader(
    private val fileSelector: FileSelector,
    private val aggregator: SpanAggregator<*, *>,
) {
    fun read(directory: SpanDirectory): JSONObject? = runCatching {
        fileSelector(directory)?.takeIf { it.exists() }?.let { file ->
            aggregator.addData(JSONObject(file.readText()))
            aggregator.getData() as? JSONObject
        }
    }.logFailure("[File Op] Error while reading file.".toLogMessage()).getOrNull()
}
