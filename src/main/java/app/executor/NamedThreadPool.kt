/*
 * Adds blocking execution to the single-thread callback pool: invokeSafely hands a task to the
 * worker and waits for its result, while runSafely turns any task failure into a reported null.
 */
package app.executor

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import app.extensions.log
import app.screenshot.state.ErrorReporter
import tasks.CallableTask

internal open class NamedThreadPool @JvmOverloads constructor (
    private val identifier: String,
    keepAliveTime: Long = 60L,
    unit: TimeUnit = TimeUnit.SECONDS,
    workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(),
    threadFactory: ThreadFactory = DefaultThreadFactory(identifier, 10)
) : CallbackThreadPool(identifier, keepAliveTime, unit, workQueue, threadFactory) {

    /**
     * Blocks the caller until the task finishes and returns its result, or null for a null task, a
     * failure or an interruption. Calling it from this pool's own worker would wait forever, since
     * the only thread is the one waiting.
     */
    open fun invokeSafely(task: CallableTask?): Any? {
        return try {
            submit(Callable { runSafely(task) }).get()
        } catch (e: ExecutionException) {
            ErrorReporter.report(e)
            null
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that get cleared when it threw.
            Thread.currentThread().interrupt()
            "Future task submitted to Exec#${identifier} has bee interrupted".log()
            null
        } catch (e: OutOfMemoryError) {
            null
        }

    }

    private fun runSafely(task: CallableTask?): Any? {
         return task?.let { try {
             it.run()
         } catch (error: Throwable) {
             ErrorReporter.report(error)
             when(error) {
                 is OutOfMemoryError -> ErrorReporter.reportOutOfMemory(error)
             }
             null
         }
         }
    }
}
