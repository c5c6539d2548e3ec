package app.executor

internal class InterruptingExecutor(identifier: String) : QueueBackedPool(identifier) {

    private var worker: Thread? = null

    private fun wrapTask(runnable: Runnable?): Runnable = Runnable { runTracked(this, runnable) }

    /**
     * Records the running thread so execute can see whether it is in a timed wait; cleared once
     * the task returns.
     */
    private fun runTracked(executor: InterruptingExecutor, runnable: Runnable?) {
        executor.worker = Thread.currentThread()
        runnable?.run()
        executor.worker = null
    }

    // A worker stuck in a timed wait is interrupted and pending tasks are dropped.
    @Synchronized
    override fun execute(runnable: Runnable?) {
        if (worker?.state == Thread.State.TIMED_WAITING) {
            queue.clear()
            worker?.interrupt()
        }

        super.execute(wrapTask(runnable))
    }
}
