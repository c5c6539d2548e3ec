/*
 * Uploads stored session replay data in two stages per session, tracked by metadata status
 * strings: compressed logs while "READY_FOR_SYNC", then compressed screenshots while
 * "READY_FOR_SCREENSHOTS_SYNC". execute runs syncAllSessions on the "CORE" task. That method loads
 * the pending metadata, pairs each entry with its directory, then calls fireLogsRequest and
 * syncScreenshots for that entry. A successful log upload, or a missing logs file, advances the
 * status and deletes the logs file. A successful screenshot upload, or a missing screenshots file,
 * marks the session "SYNCED" and removes its directory and metadata.
 */
package app.replay

import app.device.info.BackgroundTask
import app.extensions.logE
import app.extensions.logI
import instabug.async.HttpRequest
import app.network.ReplayKeys
import app.sessions.RateLimiter
import app.sessions.SessionType2
import app.survey2.SurveyStatus
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import app.device.info.deleteDirectory
import java.io.File

internal class SessionReplayUploader(
    private val networkManager: NetworkManager,
    private val metadataHandler: MetadataHandler,
    private val filesDirectory: ReplayUploader,
    private val configurations: SurveyStatus,
    private val rateLimiter: RateLimiter<SRSessionMetadata> = RateLimiter.Factory.create<SRSessionMetadata>(
        SessionType2.SESSION_REPLAY,
        MetadataCallback(filesDirectory, metadataHandler)
    )
) : BackgroundTask() {

    /**
     * Given to the rate limiter. For a given session, it queues a SessionArchiveTask and drops
     * that session's metadata entry.
     */
    internal class MetadataCallback(
        private val filesDirectory: ReplayUploader,
        private val metadataHandler: MetadataHandler
    ) : (SRSessionMetadata) -> Unit {

        override fun invoke(sessionMetadata: SRSessionMetadata) {
            filesDirectory.submitDirectoryOperation(SessionArchiveTask(sessionMetadata.uuid))
            metadataHandler.remove(sessionMetadata.uuid)
        }
    }

    /**
     * Tells UploadRequestFactory which file of the session directory to attach to the request.
     */
    private object LogsDirSelector : (SessionDirectory) -> File {
        override fun invoke(sessionDirectory: SessionDirectory) = sessionDirectory.compressedLogsFile
    }

    private object ScreenshotsDirSelector : (SessionDirectory) -> File {
        override fun invoke(sessionDirectory: SessionDirectory) = sessionDirectory.compressedScreenshotsFile
    }

    private fun fireLogsRequest(compositeSession: Pair<SRSessionMetadata, SessionDirectory>) {
        // When check returns true, no request is made and the status stays "READY_FOR_SYNC".
        if (!rateLimiter.check(compositeSession.first)) {
            val (sessionMetadata, sessionDirectory) = compositeSession

            if (sessionMetadata.status == "READY_FOR_SYNC") {
                // A session without a logs file goes straight to the screenshot stage. The status
                // is updated on this same object, so syncScreenshots in this pass sees it.
                if (!sessionDirectory.compressedLogsFile.exists()) {
                    prepareScreenshotsSync(sessionMetadata, sessionDirectory)
                } else {
                    val callback = LogsRequestCallback(sessionMetadata, this, sessionDirectory)
                    val request = UploadRequestFactory.buildUploadRequest(
                        compositeSession,
                        LogsDirSelector,
                        ReplayKeys.SESSION_LOGS
                    )

                    // A null request sends nothing and leaves the status unchanged.
                    if (request != null) {
                        networkManager.doRequestOnSameThread(2, request, callback)
                    }
                }
            }
        }
    }

    private class LogsRequestCallback(
        private val session: SRSessionMetadata,
        private val uploader: SessionReplayUploader,
        private val sessionDir: SessionDirectory
    ) : HttpRequest.RequestCallback<RequestResponse, Throwable> {

        override fun onFailed(error: Throwable?) {
            // Errors that the rate limiter handles are not logged. In either case the status stays
            // "READY_FOR_SYNC".
            if (error == null || !uploader.rateLimiter.handle(error, session)) {
                "Failed to send replay logs for session ${session.uuid}".logE(error)
            }
        }

        override fun onSucceeded(response: RequestResponse?) {
            "Replay logs for session ${session.uuid} sent successfully".logI()
            // Moves the session to the screenshot stage and deletes the logs file, so the logs are
            // not sent again.
            uploader.prepareScreenshotsSync(session, sessionDir)
            "Replay logs file for session ${session.uuid} deleted".logI()
            uploader.rateLimiter.reset()
        }
    }

    private fun prepareScreenshotsSync(sessionMetadata: SRSessionMetadata, sessionDirectory: SessionDirectory) {
        // The status is changed both in storage and on the in-memory object, because
        // syncScreenshots reads the object that was passed in.
        metadataHandler.updateStatus(sessionMetadata.uuid, "READY_FOR_SCREENSHOTS_SYNC")
        sessionMetadata.status = "READY_FOR_SCREENSHOTS_SYNC"
        sessionDirectory.compressedLogsFile.takeIf { it.exists() }?.delete()
    }

    private fun syncScreenshots(compositeSession: Pair<SRSessionMetadata, SessionDirectory>) {
        val (sessionMetadata, sessionDirectory) = compositeSession

        if (sessionMetadata.status == "READY_FOR_SCREENSHOTS_SYNC") {
            // With no screenshots file there is nothing left to send, so the session is finished
            // at once.
            if (!sessionDirectory.compressedScreenshotsFile.exists()) {
                markSynced(sessionMetadata, sessionDirectory)
            } else {
                val callback = ScreenshotsRequestCallback(sessionMetadata, this, sessionDirectory)
                val request = UploadRequestFactory.buildUploadRequest(
                    compositeSession,
                    ScreenshotsDirSelector,
                    ReplayKeys.SESSION_SCREENSHOTS
                )
                if (request != null) {
                    networkManager.doRequestOnSameThread(2, request, callback)
                }
            }
        }
    }

    private fun markSynced(sessionMetadata: SRSessionMetadata, sessionDirectory: SessionDirectory) {
        // The status is set to "SYNCED" before the directory is deleted and the metadata entry
        // removed.
        metadataHandler.updateStatus(sessionMetadata.uuid, "SYNCED")
        sessionDirectory.deleteDirectory()
        metadataHandler.remove(sessionMetadata.uuid)
    }

    private class ScreenshotsRequestCallback(
        private val session: SRSessionMetadata,
        private val uploader: SessionReplayUploader,
        private val sessionDir: SessionDirectory
    ) : HttpRequest.RequestCallback<RequestResponse, Throwable> {

        /**
         * Unlike the logs callback, this one does not consult the rate limiter. The session keeps
         * "READY_FOR_SCREENSHOTS_SYNC".
         */
        override fun onFailed(error: Throwable?) {
            "Failed to send replay screenshots for session ${session.uuid}".logE(error)
        }

        override fun onSucceeded(response: RequestResponse?) {
            "Replay screenshots for session ${session.uuid} sent successfully".logI()
            uploader.markSynced(session, sessionDir)
            "Replay dir & metadata for session ${session.uuid} deleted".logI()
        }
    }

    private fun deleteEmptySession(sessionMetadata: SRSessionMetadata) {
        "No logs or screenshots found for session ${sessionMetadata.uuid}, deleting...".logI()
        metadataHandler.remove(sessionMetadata.uuid)
        filesDirectory.submitDirectoryOperation(SessionArchiveTask(sessionMetadata.uuid))
    }

    // Pairs the metadata with its directory; a session with nothing to upload is deleted instead.
    private fun toCompositeSession(sessionMetadata: SRSessionMetadata): Pair<SRSessionMetadata, SessionDirectory>? = runCatching {
        // If the directory is null or holds neither compressed file, the session is deleted and
        // null is returned. If any step throws, runCatching also yields null, and the session is
        // skipped for this pass.
        filesDirectory.submitDirectoryOperation(SessionFileLocator(sessionMetadata.uuid)).get()
            ?.takeIf { it.compressedLogsFile.exists() || it.compressedScreenshotsFile.exists() }
            ?.let { sessionDirectory -> Pair(sessionMetadata, sessionDirectory) }
            ?: run {
                deleteEmptySession(sessionMetadata)
                null
            }
    }.getOrNull()

    override fun execute() {
        runTask("CORE") { syncAllSessions() }
    }

    // Logs are sent first, then the screenshots of each pending session.
    private fun syncAllSessions() {
        // If configurations.isEnabled() is false, takeIf yields null and nothing runs. The
        // sequence is lazy, so each session gets its logs step and then its screenshots step
        // before the next session is paired.
        metadataHandler
            .takeIf { configurations.isEnabled() }
            ?.filter("READY_FOR_SYNC", "READY_FOR_SCREENSHOTS_SYNC")
            ?.asSequence()
            ?.mapNotNull(::toCompositeSession)
            ?.onEach(::fireLogsRequest)
            ?.forEach(::syncScreenshots)
    }
}
