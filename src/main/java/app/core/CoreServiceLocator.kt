package app.core

import app.device.info.BackgroundTask
import app.featureflags3.CacheManager
import app.network.NetworkTracker
import os.SessionManager

/** What the SDK's sessions offer the features: the kept sessions, their sync job and its results. */
object CoreServiceLocator {
    private val networkTracker = NetworkTracker()

    private val sessionsSyncJob = object : BackgroundTask() {
        override fun execute() = runTask("Core") { SessionManager.getInstance().syncPendingSessions() }
    }

    @JvmStatic
    fun getCoreProvider(): CacheManager = SessionManager.getInstance()

    /** The job that sends the ended sessions not sent yet. */
    @JvmStatic
    fun getSettings(): BackgroundTask = sessionsSyncJob

    /** Where the sessions sync tells which sessions it sent or dropped. */
    @JvmStatic
    fun getNetworkTracker(): NetworkTracker = networkTracker
}
