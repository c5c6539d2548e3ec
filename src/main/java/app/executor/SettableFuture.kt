/*
 * A future completed by hand: the first of set, setException or cancel stores an outcome in a
 * one-slot queue, and later calls return false. A FutureTask holds the result for get and is run
 * inline on the setting thread, so it picks up the stored outcome.
 */
package app.executor

import java.util.concurrent.CancellationException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class SettableFuture : Future<Any?> {

    private val results = LinkedBlockingQueue<Outcome>(1)
    private val task = FutureTask<Any?>(Callable { computeResult() });

    private fun computeResult(): Any? {
        // Non-null is required because the task runs only after an offer succeeded. A Failure
        // throws here, so get raises an ExecutionException wrapping the error.
        return requireNotNull(results.peek()).resolve();
    }

    fun set(value: Any?): Boolean {
        val set = results.offer(Outcome.Success(value))
        if (set) {
            task.run()
        }
        return set
    }

    fun setFrom(value: Future<*>): Boolean {
        // Blocks on the other future; if its get throws, the exception escapes and nothing is
        // stored.
        return set(value.get())
    }

    fun setException(ex: Throwable): Boolean {
        val set = results.offer(Outcome.Failure(ex))
        if (set) {
            task.run()
        }
        return set
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        val set = results.offer(Outcome.Cancelled)
        if (set) {
            task.cancel(mayInterruptIfRunning)
        }
        return set
    }

    override fun isCancelled(): Boolean {
        // Cancelled is a singleton object, so equality identifies it.
        return results.peek() == Outcome.Cancelled
    }

    override fun isDone(): Boolean {
        return results.isNotEmpty()
    }

    override fun get(): Any? {
        return task.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): Any? {
        return task.get(timeout, unit)
    }

    private sealed class Outcome {
        object Cancelled : Outcome() {

            override fun resolve(): Nothing {
                throw CancellationException();
            }
        }

        class Success(private val value: Any?) : Outcome() {

            override fun resolve() = value;
        }

        class Failure(private val error: Throwable) : Outcome() {

            override fun resolve(): Nothing = throw error;
        }

        abstract fun resolve(): Any?;
    }

}
