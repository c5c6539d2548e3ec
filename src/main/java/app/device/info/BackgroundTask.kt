package app.device.info

import app.executor.BackgroundExecutor
import app.platform.Logger

/** A job the SDK runs in the background when started; [execute] does the work. */
abstract class BackgroundTask {

    abstract fun execute()

    /** Runs the job on a background thread. */
    open fun start() = BackgroundExecutor.execute("background-task") { execute() }

    /** Runs [block], logging (not throwing) what fails, under [tag]. */
    protected fun runTask(tag: String, block: () -> Unit) {
        runCatching(block).onFailure { Logger.error("IBG-$tag", "${javaClass.simpleName} failed: ${it.message}", it) }
    }
}
