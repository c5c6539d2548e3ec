/*
 * Queues each operation on one named ordered-executor queue; runForResult blocks the caller until
 * the queued operation finishes and returns its value.
 */
package app.crash.ops

import app.executor.OrderedExecutor

internal class AsyncRunner(
    private val executor: OrderedExecutor,
    private val execQId: String,
) : RunStrategy {

    override fun run(operation: () -> Unit) {
        executor.execute(execQId) { operation() }
    }

    override fun runForResult(operation: () -> Any?): Any? {
        return executor.submit(execQId) { operation() }.get()
    }
}
