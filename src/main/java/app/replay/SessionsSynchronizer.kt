/*
 * Decides which cached sessions should be synced, then starts a network job once at the end, even
 * when no session qualified. execute matches sessions against stored replay metadata by id and
 * skips the session SessionCapturer reports as running. It builds a SessionReplayMetadata for each
 * session whose stored status is not RUNNING. The sync listener then decides whether to keep each
 * one. Discarding a session deletes its files through the uploader, drops its metadata and cache
 * entry, and records an analytics event.
 */
package app.replay

import app.device.info.BackgroundTask
import app.device.info.SessionSyncListener
import app.storage.TraceSessionRepository
import java.io.File
import app.executor.BackgroundExecutor
import app.extensions.logVerbose
import app.featureflags3.CacheManager
import app.lifecycle3.SessionCapturer
import app.sessions3.SessionRepository
import com.instabug.library.core.plugin.FeaturesSessionData
import monitoring.DataStore
import monitoring.SrAnalytics
import org.json.JSONObject
import serializable.SessionReplayMetadata
import session.Session
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class SessionsSynchronizer(
    private val sessionsCacheManager: CacheManager,
    private val sessionSyncListener: SessionSyncListener,
    private val metadataHandler: MetadataHandler,
    private val filesDirectory: ReplayUploader,
    private val deleteSessionOperationGetter: (String) -> TraceSessionRepository<File, *>,
    private val analyticsDataStore: DataStore,
    private val v3NetworkJob: BackgroundTask,
) : LayoutNode {

    private fun fetchSessionData(dataController: SessionRepository, session: Session) =
        dataController.getSession(session.id)

    /**
     * Submits one lookup per data controller on the background executor; collectSessionMetadata
     * waits on the returned futures.
     */
    private fun collectAsync(session: Session, dataController: SessionRepository): Future<serializable.Session?>? {

        return BackgroundExecutor.submit {
            fetchSessionData(
                dataController,
                session
            )
        }
    }

    private fun collectSessionMetadata(session: Session): SessionReplayMetadata {
        // The rating-dialog JSON, when present, decides the hasDuration flag; a null string gives
        // false.
        val hasDuration = session.ratingDialogDetection?.let {
            hasValidDuration(JSONObject(it))
        } ?: false

        val userAttachments = session.appData

        val builder = SessionReplayMetadata.Builder(
            userAttachments.appVersion,
            userAttachments.os,
            userAttachments.device,
            TimeUnit.MICROSECONDS.toSeconds(session.durationInMicro),
            hasDuration
        )

        // mapNotNull is eager, so every lookup is submitted before map calls get. The controllers
        // therefore run concurrently, and each non-null result is applied to the builder in
        // controller order.
        FeaturesSessionData.getFeaturesSessionDataControllers()
            .mapNotNull { dataController: SessionRepository ->
                collectAsync(
                    session,
                    dataController
                )
            }
            .map { it.get() }
            .forEach { it?.applyTo(builder) }

        return builder.build()
    }

    private fun isNotRunning(metadata: SRSessionMetadata?) =
        metadata?.status != "RUNNING"

    private fun hasValidDuration(json: JSONObject): Boolean {
        val durationMicro = json.optLong("dmus", 0L)
        val durationSeconds = TimeUnit.MICROSECONDS.toSeconds(durationMicro)
        val stepDurationSeconds = TimeUnit.MICROSECONDS.toSeconds(json.optLong("kdmus", 0L))
        // Example: dmus 5,000,000 gives 5 s and kdmus 3,000,000 gives 3 s, so the result is true.
        // A kdmus of 2,999,999 truncates to 2 s and gives false.
        return durationSeconds > 0 && stepDurationSeconds > 2
    }

    private fun discardSession(sessionId: String) {
        "the Session Replay with ID $sessionId is rejected by the user callback".logVerbose("IBG-SR")
        val directoryOperation = deleteSessionOperationGetter(sessionId)
        filesDirectory.submitDirectoryOperation(directoryOperation)
        metadataHandler.remove(sessionId)
        sessionsCacheManager.deleteSession(sessionId)
        analyticsDataStore.persist(
            SrAnalytics(
                sessionId,
                sdkSampled = true
            )
        )
    }

    private fun rejectSessionIfDenied(sessionId: String, metadata: SessionReplayMetadata) {
        if (!sessionSyncListener.shouldSync(metadata)) {
            discardSession(sessionId)
        }
    }

    private fun discardUnmatchedSessions(
        list: List<Session>,
        map: Map<String, SRSessionMetadata>
    ) {
        // Sessions with no stored metadata get changeSyncState(id, true) without any metadata
        // being built or any deletion.
        list.filter { map[it.id] == null }
            .forEach { sessionsCacheManager.changeSyncState(it.id, true) }
    }

    override fun execute() {
        val metadataMap = metadataHandler.items.associateBy { it.uuid }
        // The session that is currently being recorded is left out.
        val sessions = sessionsCacheManager.getSessions(false)
            .filter { it.id != SessionCapturer.getRunningSession()?.id }

        discardUnmatchedSessions(sessions, metadataMap)

        // The sequence is lazy, so each session is built, checked and marked in turn. Sessions
        // rejected by the listener are still marked after being discarded.
        sessions.asSequence()
            .filter { session -> true == metadataMap[session.id]?.let { isNotRunning(it) } }
            .map { session -> session.id to collectSessionMetadata(session) }
            .onEach { (sessionId, metadata) -> rejectSessionIfDenied(sessionId, metadata) }
            .forEach { (sessionId, _) ->
                sessionsCacheManager.changeSyncState(sessionId, true)
            }
        v3NetworkJob.start()
    }
}
