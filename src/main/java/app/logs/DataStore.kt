/*
 * Runs one store's storage work on a named ordered executor, against a HubDirectory that must be
 * attached first. initialize casts the directory and submits attachOperationsDirectory, which
 * keeps it and creates the latest span directory through setupOperations. log, retrieve, cleanse
 * and shutdown then build Query chains against that directory through execute. The
 * operationsDirectory field is read by every query and written only inside tasks queued under
 * getExecutorName. After shutdown it is null.
 */
package app.logs

import app.executor.OrderedExecutor
import app.platform.Logger
import app.extensions.getOrFallback
import app.extensions.logFailure
import app.storage.AllSpansSelector
import app.storage.ChildDirectory
import app.storage.DirectoryCreator
import app.storage.DirectoryDeleter
import app.storage.LatestSpanSelector
import app.storage.Query
import app.storage.SpanAggregator
import app.storage.SpanPolicy
import app.storage.SpanPolicyFilter
import app.storage.SpansSelector
import app.storage.StorageOperation

/**
 * Represents one of the components of the data hub, operating on its own directories inside the
 * hub's operations directory.
 *
 * Every operation is run on the executor under the name returned by [getExecutorName].
 */
internal abstract class DataStore(

    private val executor: OrderedExecutor,
    private val batcher: EventBuffer

) : CompositeHandler {

    protected abstract fun getExecutorName(): String
    protected abstract fun getStoreName(): String

    protected abstract fun getSpanPolicy(): SpanPolicy

    protected fun getBatcher() = batcher

    private var operationsDirectory: HubDirectory? = null

    protected open fun setupOperations() = Query(DirectoryCreator())
        .filter(getSpanPolicy())
        .select(LatestSpanSelector())
        .run(operationsDirectory)

    protected fun clearOperations() = Query(DirectoryDeleter())
        .filter(getSpanPolicy())
        .select(AllSpansSelector())
        .run(operationsDirectory)

    /**
     * Deletes every span directory that matches the policy but keeps the attached directory, so
     * later inserts can still run. The submitted task yields true, or false through getOrFallback
     * when an exception is thrown.
     */
    override fun cleanse() = submit {
        runCatching {
            Logger.debug("[Hub] Cleansing ${getStoreName()} data store")
            clearOperations()
            true
        }.getOrFallback(false, "[Hub] Error while cleansing ${getStoreName()} data store.")
    }

    /**
     * The cast runs on the caller's thread, so an input that is not a JsonProvider throws before
     * anything is queued.
     */
    override fun log(input: Any) = insertLog(input as JsonProvider)

    /**
     * The same holds here: anything other than a HubDirectory throws ClassCastException at the
     * call, not inside the submitted task.
     */
    override fun initialize(directory: ChildDirectory) = initializeStore(directory as HubDirectory)

    open fun initializeStore(operationsDirectory: HubDirectory) = submit {
        runCatching {
            Logger.debug("[Hub] ${getStoreName()} data store is being initialized with ops dir $operationsDirectory")
            attachOperationsDirectory(operationsDirectory)
            true
        }.getOrFallback(false, "[Hub] Error while initializing ${getStoreName()} data store.")
    }

    protected fun attachOperationsDirectory(operationsDirectory: HubDirectory) {
        this.operationsDirectory = operationsDirectory
        setupOperations()
    }

    override fun retrieve(aggregator: SpanAggregator, spanSelector: SpansSelector) = submit {
        runCatching {
            Logger.debug("[Hub] Retrieving data from ${getStoreName()} data store")
            aggregate(aggregator, spanSelector)
        }.getOrFallback(null, "[Hub] Error while retrieving data from ${getStoreName()} data store.")
    }


    override fun shutdown() = submit {
        runCatching {
            Logger.debug("[Hub] Shutting down ${getStoreName()} data store")
            // The order matters. The batched directory of the latest span is deleted and the
            // batcher reset first. Then clearOperations removes all span directories, and only
            // then is the reference dropped.
            executeBatch(batcher, LatestSpanSelector())
            clearOperations()
            operationsDirectory = null
            true
        }.also {
            if (it.isFailure) {
                operationsDirectory = null
            }
        }.getOrFallback(false, "[Hub] Error while shutting down ${getStoreName()} data store.")
    }

    /**
     * Unlike the other entry points this uses enqueue, so the caller gets no result back and a
     * failure is only logged.
     */
    open fun insertLog(log: JsonProvider) = enqueue {
        runCatching {
            Logger.debug("[Hub] Inserting log in ${getStoreName()} data store")
            execute(BatchedLogWriter(log, getBatcher()), LatestSpanSelector())
        }.logFailure("[Hub] Error while store log in ${getStoreName()} data store.")
    }

    protected fun aggregate(aggregator: SpanAggregator, spanSelector: SpansSelector) = execute(
        operation = AggregateOperation(aggregator),
        spanSelector = spanSelector
    )

    protected fun enqueue(operation: () -> Unit) = executor.execute(getExecutorName(), operation)
    protected fun <T> submit(operation: () -> T) = executor.submit(getExecutorName(), operation)
    protected fun execute(operation: StorageOperation, spanSelector: SpansSelector) = Query(operation)
        .filter(SpanPolicyFilter(getSpanPolicy()))
        .select(spanSelector)
        .run(operationsDirectory)
        .also {
            // A null result is only logged, not raised. Going by the message, it covers both a
            // detached directory and an operation that returned null.
            if (it == null) Logger.verbose("Operations directory is null (shutdown) or operation exec yielded null")
        }

    protected fun executeBatch(batcher: EventBuffer?, spanSelector: SpansSelector) = execute(
        operation = BatchDeleter(batcher),
        spanSelector = spanSelector
    )

}
