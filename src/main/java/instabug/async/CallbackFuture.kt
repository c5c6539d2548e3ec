/*
 * Adapts a request callback into a Future of Runnable. A success or failure stores a Runnable that
 * calls onSuccess or onFailure instead of running it, so the handler runs only when a caller takes
 * the result from get() and runs it.
 */
package instabug.async

import app.executor.SettableFuture
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal abstract class CallbackFuture(
    private val future: SettableFuture = SettableFuture(),
) : HttpRequest.RequestCallback<Any?, Any?>, Future<Runnable> {
    final override fun onSucceeded(response: Any?) {
        future.set { onSuccess(response) }
    }

    final override fun onFailed(error: Any?) {
        future.set { onFailure(error) }
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = future.cancel(mayInterruptIfRunning)

    fun completeIfNotCompleted(
        runnable: Runnable = Runnable { },
    ) {
        // Stores the default no-op only while isDone() is still false, so a result that is already
        // stored is not replaced.
        if (!isDone()) future.set(runnable)
    }

    override fun isCancelled(): Boolean = future.isCancelled()

    override fun isDone(): Boolean = future.isDone()

    override fun get(): Runnable? = future.get() as Runnable?

    override fun get(timeout: Long, unit: TimeUnit): Runnable = future.get(timeout, unit) as Runnable

    abstract fun onSuccess(response: Any?)
    abstract fun onFailure(error: Any?)
}
