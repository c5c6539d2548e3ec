package app.crash.ops

import app.executor.BackgroundExecutor

/***
 * an interface extracting the strategy for running an operation either
 * synchronously or asynchronously, and on which thread
 * */
internal interface RunStrategy {

    fun run(operation: () -> Unit)

    /**
     * Blocks the caller until the operation has returned, for either runner.
     */
    fun runForResult(operation: () -> Any?): Any?

    fun perform(operation: () -> Unit) = run(operation)

    @Suppress("UNCHECKED_CAST")
    fun <T> execute(operation: () -> T): T = runForResult(operation) as T

    companion object {

        /** The strategy a cache operation runs with when none is named: the ordered queue. */
        val default: RunStrategy
            get() = asyncRunner

        /***
         * RunStrategy lazy singleton for synchronous operations
         * */
        internal val syncRunner: RunStrategy by lazy {
            // Runs on the calling thread, so exceptions reach the caller directly.
            object : RunStrategy {
                override fun run(operation: () -> Unit) {
                    operation()
                }

                override fun runForResult(operation: () -> Any?): Any? {
                    return operation()
                }
            }
        }

        /***
         * RunStrategy lazy singleton for asynchronous operations
         * */
        internal val asyncRunner: RunStrategy by lazy {
            // Every async operation goes to the same queue id.
            AsyncRunner(BackgroundExecutor.getInstance().orderedExecutor, "early-crashes-cache-op-exec")
        }
    }
}
