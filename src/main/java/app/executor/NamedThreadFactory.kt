/*
 * Creates worker threads that name themselves when they start running, from the factory's prefix
 * and a running counter, and that report rather than propagate any error from their task.
 */
package app.executor

import app.screenshot.state.ErrorReporter
import java.util.concurrent.ThreadFactory

internal abstract class NamedThreadFactory(val prefix: String?) : ThreadFactory  {

    class NamedWorker(runnable: Runnable, private val factory: NamedThreadFactory) : Thread(runnable) {
        override fun interrupt() {
            try {
                super.interrupt();
            } catch (error: Throwable) {
                // Failures to interrupt are ignored
            }
        }

        override fun run() {
            try {
                // nameThread is an extension member of the factory, so it is reachable only inside
                // with(factory); the name is set on the worker's own thread.
                with(factory) { this@NamedWorker.nameThread(prefix) }
                super.run();
            } catch (error: Throwable) {
                // Errors thrown by the task are reported; the host app is not crashed
                ErrorReporter.report(error)
            }
        }
    }

    private var count = 0

    fun nextId(): Int {
        return count++
    }

    fun Thread.nameThread(format: String?): Thread {
        // Reads count before incrementing it, so the first thread formatted gets 0 and the next
        // gets 1.
        name = ThreadNames.format(format, count)
        nextId();
        return this;
    }

    override fun newThread(runnable: Runnable): Thread {
        return NamedWorker(runnable, this)
    }

}
