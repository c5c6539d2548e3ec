package app.platform

/** Runs a job with a value after a delay. */
interface JobScheduler {
    fun submit(job: Job, value: Any?, delayMillis: Long)
}
