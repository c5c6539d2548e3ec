package util

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

object Closeables {
    /** Stops an executor: queued tasks still run, new ones are refused; waits up to a second. */
    @JvmStatic
    fun close(executor: ExecutorService) {
        executor.shutdown()
        runCatching { executor.awaitTermination(1, TimeUnit.SECONDS) }
    }
}
