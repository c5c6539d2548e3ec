/*
 * Stores per-session monitoring analytics on disk and runs every read, write and delete as a task
 * on the ordered executor, each submitted under the same key. startSpan, endSpan and shutdown
 * rebuild currentDirectory through the factory, and every later query runs against whatever
 * directory that leaves. storeLog hands snapshots to the throttler; when it fires, persistCallback
 * queues a flush that writes the JSON into the span chosen by session id. persist skips the
 * throttler but reaches the same flush through the callback.
 */
package monitoring

import app.executor.OrderedExecutor
import app.platform.Logger
import app.platform.Job
import app.platform.JobScheduler
import storage.AggregateOperation
import app.storage.AllSpansSelector
import app.storage.ChildDirectory
import storage.DeleteOperation
import app.storage.NewFileCreator
import storage.NewSpanSelector
import storage.Query
import app.storage.JsonFileWriter
import app.storage.SpanByNameSelector
import storage.ShutdownSelector
import app.storage.SpanAggregator
import app.storage.SpansSelector
import java.util.concurrent.Future

internal class MonitoringDataStore(
    private val executor: OrderedExecutor,
    private val throttler: JobScheduler,
    private val opsDirectoryFactory: OperationsDirectory.OperationsDirectoryFactory,
) : DataStore {

    /**
     * Target of both the throttled and the direct path; it only queues storeTask, so the write
     * itself always happens later on the executor. The cast throws ClassCastException if anything
     * other than SrAnalytics is passed in.
     */
    private val persistCallback =
        Job { data ->
            this.storeTask(data as SrAnalytics)
        }

    /**
     * Null until initialize, startSpan, endSpan or shutdown sets it, and null again whenever the
     * factory cannot get a context or root directory; queries receive it as it is.
     */
    private var currentDirectory: OperationsDirectory? = null

    /**
     * Removes every span that AllSpansSelector picks; the returned Future completes with true once
     * the delete task has run.
     */
    override fun clearAllData(): Future<*> =
        executor.submit("sr-monitoring-store-exec") {
            Logger.logDebug("[Monitoring] Cleansing data store", "IBG-SR")
            Query(DeleteOperation())
                .select(AllSpansSelector())
                .execute(currentDirectory)
            true
        }

    override fun endSpan() {
        executor.execute("sr-monitoring-store-exec") {
            Logger.logDebug("[Monitoring] Data store's running span is being ended.", "IBG-SR")
            // Clearing the id before invoke gives the rebuilt directory a null session, so its
            // getCurrentSpanDirectory returns null.
            opsDirectoryFactory.setSessionId(null)
            currentDirectory = opsDirectoryFactory.invoke()
        }
    }

    /**
     * Any ChildDirectory that is not an OperationsDirectory throws ClassCastException here, on the
     * caller's thread rather than inside an executor task.
     */
    override fun initialize(directory: ChildDirectory) = initializeDirectory(directory as OperationsDirectory)

    fun initializeDirectory(operationsDirectory: OperationsDirectory) =
        executor.submit("sr-monitoring-store-exec") {
            Logger.logDebug("[Monitoring] Initializing data store", "IBG-SR")
            currentDirectory = operationsDirectory
            true
        }

    override fun persist(data: SrAnalytics) {
        executor.execute("sr-monitoring-store-exec") { persistTask(data) }
    }

    override fun deleteSpans(spansSelector: SpansSelector) {
        executor.execute("sr-monitoring-store-exec") { deleteSpansTask(spansSelector) }
    }

    override fun retrieveSpans(
        aggregator: SpanAggregator<SrAnalytics, SrAnalytics?>,
        spansSelector: SpansSelector,
    ): Future<List<SrAnalytics>> = executor.submit("sr-monitoring-store-exec") {
        retrieveSpansTask(aggregator, spansSelector)
    }

    override fun shutdown() =
        executor.submit("sr-monitoring-store-exec") {
            Logger.logDebug("[Monitoring] Shutting down data store", "IBG-SR")
            // Deletes what ShutdownSelector picks in the old directory, then resets the directory
            // exactly as endSpan does.
            Query(DeleteOperation())
                .select(ShutdownSelector())
                .execute(currentDirectory)
            opsDirectoryFactory.setSessionId(null)
            currentDirectory = opsDirectoryFactory.invoke()
            true
        }

    override fun startSpan(spanId: String) {
        executor.execute("sr-monitoring-store-exec") {
            Logger.logDebug("[Monitoring] Data store is starting a new span ${spanId}.", "IBG-SR")
            // The id must be set before invoke because the directory takes it at construction; the
            // new span file is then created inside the freshly built directory.
            opsDirectoryFactory.setSessionId(spanId)
            currentDirectory = opsDirectoryFactory.invoke()
            Query(NewFileCreator(InputToFileMapper()))
                .selectSingle(NewSpanSelector())
                .execute(currentDirectory)
        }
    }

    private fun flushSessionDataTask(data: SrAnalytics) {
        Logger.logDebug("[Monitoring] Flushing monitoring data to data store", "IBG-SR")

        // A null toJson result ends the flush without writing anything; otherwise the JSON goes to
        // the span whose name equals the data's session id.
        Query(JsonFileWriter(InputToFileMapper(), data.toJson() ?: return))
            .selectSingle(SpanByNameSelector(data.sessionId))
            .execute(currentDirectory)
    }

    private fun deleteSpansTask(spansSelector: SpansSelector) {
        Logger.logDebug("[Monitoring] Deleting multi spans data from data store", "IBG-SR")
        Query(DeleteOperation())
            .select(spansSelector)
            .execute(currentDirectory)
    }

    private fun retrieveSpansTask(
        aggregator: SpanAggregator<SrAnalytics, SrAnalytics?>,
        spansSelector: SpansSelector,
    ): List<SrAnalytics> {
        Logger.logDebug("[Monitoring] Retrieving multi spans data from data store", "IBG-SR")
        val query: Query<SrAnalytics, SrAnalytics> =
            Query(AggregateOperation(InputToFileMapper(), aggregator))
                .select(spansSelector)
        // A null query result becomes an empty list.
        return query.execute(currentDirectory) ?: emptyList()
    }

    private fun throttledTask(log: SrAnalytics) {
        // Every snapshot is handed to the throttler together with persistCallback and 3000; the
        // data is written only when the throttler invokes the callback.
        throttler.submit(persistCallback, log, 3000)
    }

    override fun storeLog(log: SrAnalytics) {
        executor.execute("sr-monitoring-store-exec") {
            throttledTask(log)
        }
    }

    private fun persistTask(data: SrAnalytics) {
        // Calls the callback directly, bypassing the throttler; the callback still queues another
        // executor task, so the write runs one task after this one.
        persistCallback.invoke(data)
    }

    private fun storeTask(data: SrAnalytics) {
        // Re-queues onto the executor so the flush, like every other access to currentDirectory,
        // happens inside a task under the same key.
        executor.execute("sr-monitoring-store-exec") { flushSessionDataTask(data) }
    }
}
