/*
 * Pins one key onto an OrderedExecutor: execute and submit(Callable) use the delegate's keyed
 * methods, while the methods not overridden here go to the delegate without the key.
 */
package app.executor

import util.Closeables
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

internal class KeyBoundExecutor(private val key: String, private val delegate: OrderedExecutor) :
    ExecutorService by delegate,
    AutoCloseable {

    override fun execute(command: Runnable) = delegate.executeKeyed(key, command)

    override fun <T> submit(task: Callable<T>): Future<T> {
        return delegate.submitKeyed(key, task)
    }

    override fun close() {
        Closeables.close(this)
    }
}
