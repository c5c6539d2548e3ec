package storage

import app.storage.FileSelector
import app.storage.SpanAggregator
import app.storage.SpanDirectory
import app.storage.TraceSessionRepository
import org.json.JSONObject

/** Reads the JSON file [fileSelector] picks in a span and gives it to [aggregator]; returns its data. */
class AggregateOperation<T, R>(
    private val fileSelector: FileSelector,
    private val aggregator: SpanAggregator<T, R>,
) : TraceSessionRepository<SpanDirectory, R?> {
    override fun invoke(input: SpanDirectory): R? = runCatching {
        val file = fileSelector(input)?.takeIf { it.exists() && it.length() > 0 } ?: return null
        aggregator.addData(JSONObject(file.readText()))
        aggregator.getData()
    }.getOrNull()
}
