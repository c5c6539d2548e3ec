/*
 * Uploads only the most recent cached crash, on the executor, and blocks the caller for at most
 * timeoutSeconds. The Runnable from the uploader is run on the worker thread, so cache and
 * settings updates happen there. Errors thrown inside the upload arrive wrapped in
 * ExecutionException and go to ErrorLogger. A timeout or interruption is logged through
 * logErrorWithCause, and the submitted work is not cancelled.
 */
package app.rallator

import app.core.result.logErrorWithCause
import app.crash.ops.RunStrategy
import crashes.FeatureRequestCache
import logging.ErrorLogger
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Handles early crash retrieval & upload process
 *
 * @param cacheHandler See [FeatureRequestCache]
 * @param uploader See [CrashUploader]
 * @param executor Required to run the process in a separate thread
 */
internal class RecentCrashSyncTask(
    private val cacheHandler: FeatureRequestCache,
    private val uploader: CrashUploader<Runnable?>,
    private val executor: ExecutorService,
    private val timeoutSeconds: Long
) : RallaTorTask {

    private fun uploadRecentCrash() {
        // An empty cache ends the task with no upload. The pair's first element is the key and its
        // second is the crash JSON.
        val failedCrash = cacheHandler.getMostRecent(RunStrategy.default) ?: return
        uploader.upload(
            failedCrash.first,
            failedCrash.second,
            RunStrategy.syncRunner,
            null
        )?.run()
    }

    override fun invoke() {
        // A timeout only stops the wait; the upload can still finish later on the executor.
        runCatching { executor.submit { uploadRecentCrash() }.get(timeoutSeconds, TimeUnit.SECONDS) }
            .exceptionOrNull()?.let {
                if (it is ExecutionException) {
                    ErrorLogger.logError(it, "Failed to sync most recent early crash", "IBG-CR")
                } else {
                    "Failed to sync most recent early crash".logErrorWithCause(it)
                }
            }
    }

}
