package app.platform

import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Scheduler used to execute the job after the given delay
 * in case the job was submitted again with a new value
 * the job will get the new value and ignore the previous one.
 */
internal class DelayedJobScheduler(
    private val scheduler: ScheduledExecutorService,
) : JobScheduler {

    private var pendingFuture: Future<*>? = null
    private var pendingValue = AtomicReference<Any?>(null)

    @Synchronized
    override fun submit(job: Job, value: Any?, delayMillis: Long) {
        // The value is stored before the pending check, so a job that is scheduled but not yet run
        // uses the latest value.
        pendingValue.set(value)

        // While a job is pending, later submits only replace the value; their job and delay are
        // ignored.
        if (pendingFuture?.isDone == false) return

        scheduleJob(
            job = job,
            delayMillis = delayMillis,
        )
    }

    private fun scheduleJob(job: Job, delayMillis: Long) {
        pendingFuture = scheduler.schedule(
            {
                // The value is read when the job runs; a null value skips the job but still clears
                // the pending future.
                val latestValue = synchronized(this) {
                    pendingFuture = null
                    pendingValue.get()
                }
                latestValue?.let { job.invoke(it) }
            },
            delayMillis,
            TimeUnit.MILLISECONDS,
        )
    }
}
