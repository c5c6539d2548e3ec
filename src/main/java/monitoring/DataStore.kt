package monitoring

import app.storage.ChildDirectory
import app.storage.SpanAggregator
import app.storage.SpansSelector
import java.util.concurrent.Future

/** Keeps the monitoring data of replay sessions, one span directory per session. */
interface DataStore {
    fun initialize(directory: ChildDirectory): Future<Boolean>

    fun startSpan(spanId: String)

    fun endSpan()

    /** Stores a session's data soon (writes are throttled). */
    fun storeLog(log: SrAnalytics)

    /** Stores a session's data right away. */
    fun persist(data: SrAnalytics)

    fun retrieveSpans(aggregator: SpanAggregator<SrAnalytics, SrAnalytics?>, spansSelector: SpansSelector): Future<List<SrAnalytics>>

    fun deleteSpans(spansSelector: SpansSelector)

    fun clearAllData(): Future<*>

    fun shutdown(): Future<Boolean>
}
