/*
 * Lets screenshot requests through only while at least one repro mode is enabled for screenshots.
 * Configuration changes run as jobs on the ordered executor under one job id. After each change,
 * the saved screenshots directory is deleted if no mode remains enabled.
 */
package app.feedback

import app.device.info.ReproDirectory
import app.executor.OrderedExecutor
import app.screenshot.ScreenshotRequester
import app.screenshot2.ScreenshotCapturer

internal class ReproScreenshotsProxy(
    private val originalCaptor: ScreenshotRequester,
    private val savingDirectory: ReproDirectory,
    private val executor: OrderedExecutor,
) : AbstractReproProxy(), ReproScreenshotsHandler {

    private fun checkDirectoryExists() {
        if (!hasEnabledModes()) {
            // Delete the saved screenshots once no mode is enabled
            runCatching {
                // A failure while deleting is swallowed by `runCatching` and leaves the files in
                // place.
                savingDirectory.getDirectory()?.takeIf { it.exists() }?.deleteRecursively()
            }
        }
    }

    override fun handleRequest(request: ScreenshotCapturer) {
        // This check runs on the caller's thread, not on the executor. A disabled proxy reports
        // the failure to the request's listener instead of capturing.
        if (!hasEnabledModes()) {
            request.listener.onFailure(
                DataStore.createError("Repro screenshots capturing is disabled for all report types or feature not available")
            )
            return
        }

        originalCaptor.request(request)
    }

    override fun getEnabledPredicate(): (ConfigurationsProvider) -> Boolean = {
        it.isReproScreenshotsEnabled()
    }

    override fun refreshState() {
        checkDirectoryExists()
    }

    override fun runOnExecutor(job: () -> Unit) {
        executor.executeQueued(JOB_ID) {
            job()
        }
    }

    /**
     * Blocks the caller until the queued job finishes and returns its result.
     */
    override fun <T> postOnExecutor(job: () -> T): T = executor.submitQueued(JOB_ID) {
        job()
    }.get()

    companion object {
        private const val JOB_ID = "repro-screenshots-exec"
    }
}
