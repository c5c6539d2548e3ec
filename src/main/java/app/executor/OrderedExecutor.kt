package app.executor

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * An executor that runs the tasks given under one key one after another, in the order given;
 * tasks under different keys may run side by side.
 */
interface OrderedExecutor : ExecutorService {
    fun executeKeyed(key: String, runnable: Runnable)

    fun <T> submitKeyed(key: String, callable: Callable<T>): Future<T>

    fun execute(key: String, runnable: Runnable) = executeKeyed(key, runnable)

    fun <T> submit(key: String, callable: Callable<T>): Future<T> = submitKeyed(key, callable)

    fun executeQueued(key: String, runnable: Runnable) = executeKeyed(key, runnable)

    /** Runs the task in its key's queue and waits for its result. */
    fun <T> submitQueued(key: String, callable: Callable<T>): T = submitKeyed(key, callable).get()
}
