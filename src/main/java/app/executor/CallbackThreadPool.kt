/*
 * Runs tasks one at a time on a single worker thread and, after a task, may call a completion
 * listener with the pool's name. Each runnable passed to execute, including those from submit,
 * goes through ErrorReporter.wrap before it is queued. Set the name and listener beforehand with
 * the chainable named and withListener calls.
 */
package app.executor

import app.screenshot.state.ErrorReporter
import util.Closeables
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Single-thread pool that allows subscribing to changes in the pool's state,
 * namely when all tasks have been processed and the pool is idle.
 */
internal open class CallbackThreadPool @JvmOverloads constructor(
    identifier: String,
    keepAliveTime: Long = 60L,
    unit: TimeUnit = TimeUnit.SECONDS,
    workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(),
    threadFactory: ThreadFactory = DefaultThreadFactory(identifier, 10)
) : ThreadPoolExecutor(
    1,
    1,
    keepAliveTime,
    unit,
    workQueue,
    threadFactory
), AutoCloseable {

    private var name: String? = null
    private var listener: CompletionListener? = null

    /**
     * This runs on the worker thread, which still counts as active here, so with one thread
     * activeCount reads 1. Errors, including any thrown by the listener, are reported and
     * swallowed.
     */
    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        try {
            super.afterExecute(runnable, throwable);
            if (activeCount == 1) {
                listener?.onComplete(name);
            }
        } catch (error: Throwable) {
            ErrorReporter.report(error);
            when (error) {
                is OutOfMemoryError -> {
                    ErrorReporter.reportOutOfMemory(error)
                }
            }
        }
    }

    override fun close() = Closeables.close(this)

    override fun execute(runnable: Runnable?) = super.execute(ErrorReporter.wrap(runnable))

    open fun named(name: String?): CallbackThreadPool {
        // A null argument leaves the current name in place.
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    open fun withListener(listener: CompletionListener?): CallbackThreadPool {
        this.listener = listener;
        return this;
    }


}
