/*
 * Turns crash-cache sessions from earlier runs into ANR incidents. createAnrView reads each
 * session's start time from a "-sst" file name, renames the baseline trace of sessions without
 * one, and processes the rest newest first. resolveSession queries the exit-info provider and
 * keeps the last record older than the previously processed session's start, if it passes
 * isReasonSix and the trace check; its trace becomes trace-vld.txt, otherwise trace-mig.txt.
 * createAnrIncident builds, syncs and renames incidents for matching sessions. Each step sits in
 * runCatching, so failures degrade to fallbacks instead of aborting.
 */
package app.anr4

import android.content.Context
import anr.AnrIncident
import anr.AnrMetadata
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.a_2
import app.device.info.ReproDirectory
import app.feedback2.ExitInfoProvider
import app.feedback2.OsExitInfo
import exitinfo.isImportance100
import exitinfo.isReasonSix
import exitinfo.readTraceStream
import files.SessionStateReader
import files.renameFile
import logging.getOrLogError
import logging.logFailure
import logging.logInfo
import statefiles.getStateFile
import statefiles.markState
import statefiles.validate
import sync.AnrSyncer
import app.identity.Token
import java.io.File

// Throwable handled in resiliency wrappers
@Suppress("detekt:TooGenericExceptionThrown", "detekt:TooGenericExceptionCaught")
internal class AnrSessionMigrator(
    private val crashesCacheDir: SessionCacheDirectory,
    private val exitInfoExtractor: ExitInfoProvider,
    private val reproScreenshotsDir: ReproDirectory,
    private val configurationsProvider: AnrFeature,
) : AnrViewFactory {

    /**
     * If anything throws, getOrLogError returns an empty view that still lists every old session
     * name.
     */
    override fun createAnrView(ctx: Context): AnrView {
        val oldDirs = crashesCacheDir.getOldSessionsDirectories()
        return runCatching {
            // Because sessions run newest first, this holds the start of the next-newer session
            // and bounds which exit records fit. Example: starts 300 and 200 give bounds MAX_VALUE
            // and 300.
            var prevStartTime: Long = Long.MAX_VALUE
            // Collects every non-null result timestamp, including from Fallback results.
            val completedWithIncidents = ArrayList<Long>()

            // Lazy sequence: sortedByDescending drains the steps above it first, then each session
            // is resolved before prevStartTime is updated from it, so order matters.
            val anrs = oldDirs.asSequence()
                .map(::toDirAndStartTime)
                .onEach(::markAsMigratedIfNoStartTime)
                .filter { it.second != null }
                .sortedByDescending { (_, startTime) -> startTime }
                .onEach { (sessionDir, _) ->
                    logInfo("ANRs-V2 -> Processing session ${sessionDir.name}")
                }
                .map { resolveSession(ctx, it, prevStartTime) }
                .onEach { prevStartTime = it.startTime }
                .onEach { session -> session.timestamp?.let { completedWithIncidents.add(it) } }
                .filterIsInstance<SessionResult.SessionInfo>()
                .mapNotNull { createAnrIncident(ctx, it) }
                .toList()

            AnrView(
                anrs = anrs,
                oldSessions = oldDirs.map { it.name },
                completedWithIncidents = completedWithIncidents,
            )
        }
            .getOrLogError(
                AnrView(
                    anrs = emptyList(),
                    oldSessions = oldDirs.map { it.name },
                    completedWithIncidents = emptyList(),
                ),
                "Failed to migrate Background ANRs",
                false,
            )
    }

    /**
     * requireNotNull holds because sessions without a start time were filtered out; isBackground
     * is true whenever the record is not isImportance100.
     */
    private fun createSessionInfo(
        sessionRawInfo: Pair<File, Long?>,
        reasonableIncident: OsExitInfo,
        prevStartTime: Long?,
    ): SessionResult.SessionInfo = SessionResult.SessionInfo(
        sessionDir = sessionRawInfo.first,
        startTime = requireNotNull(sessionRawInfo.second),
        isBackground = !reasonableIncident.isImportance100(),
        description = reasonableIncident.description,
        prevStartTime = prevStartTime,
    )

    private fun resolveSession(
        context: Context,
        sessionRawInfo: Pair<File, Long?>,
        prevStartTime: Long,
    ): SessionResult {
        val (sessionDir, sessionStartTime) = sessionRawInfo
        // Without a baseline trace the exit-info query is skipped and a Fallback with no timestamp
        // is returned.
        val originalTrace = runCatching {
            ElementNames.traceFinder.findBaselineFile(sessionDir)
        }.getOrLogError(null, "ANRs-V2 -> Error while searching for baseline file")
            ?: return SessionResult.Fallback(requireNotNull(sessionStartTime), null)

        var incidentTimestamp: Long? = null
        return runCatching {
            val exitInfo = exitInfoExtractor.extract(context, requireNotNull(sessionStartTime))
            logInfo("ANRs-V2 -> Reasonable Info for session ${sessionDir.name} ${exitInfo.exitInfos}")

            // lastOrNull takes the last record, in list order, whose timestamp is below the bound;
            // if it fails isReasonSix or the trace check, no incident is found.
            val reasonableIncident = exitInfo.exitInfos
                .lastOrNull { it.timestamp < prevStartTime }
                .also { logInfo("ANRs-V2 -> Prominent info for session ${sessionDir.name} $it") }
                ?.takeIf { it.isReasonSix() }
                ?.takeIf { matchesTrace(originalTrace, it) }
            // Kept outside runCatching so the final getOrDefault Fallback can still carry it if a
            // later step throws.
            incidentTimestamp = reasonableIncident?.timestamp

            if (reasonableIncident != null) {
                logInfo("ANRs-V2 -> An incident detected for session ${sessionDir.name}")
                // The trace-vld.txt name separates this trace from ones marked trace-mig.txt.
                renameFile(originalTrace, "trace-vld.txt")
                // prevStartTime receives the incident timestamp here, not the bound used for the
                // search.
                createSessionInfo(
                    sessionRawInfo = sessionRawInfo,
                    reasonableIncident = reasonableIncident,
                    prevStartTime = incidentTimestamp,
                )
            } else {
                logInfo("ANRs-V2 -> No incidents detected for session ${sessionDir.name}")
                renameFile(originalTrace, "trace-mig.txt")
                SessionResult.Fallback(sessionStartTime, incidentTimestamp)
            }
        }
            .logFailure("ANRs-V2 -> Couldn't validate session")
            .also {
                // On failure the baseline trace is still renamed trace-mig.txt, marking it
                // migrated.
                if (it.exceptionOrNull() != null) {
                    renameFile(originalTrace, "trace-mig.txt")
                }
            }
            .getOrDefault(SessionResult.Fallback(requireNotNull(sessionStartTime), incidentTimestamp))
    }

    private fun createAnrIncident(
        context: Context,
        incomingSession: SessionResult.SessionInfo,
    ): AnrIncident? {
        // Destructures by component order: directory, start time, background flag, description,
        // previous start.
        val (sessionDir, _, isBackground, description, _) = incomingSession
        val sessionScopedTracePath = runCatching {
            ElementNames.traceFinder.findValidatedTraceFile(sessionDir)
        }.getOrLogError(null, "ANRs-V2 -> Error while searching for validated trace file")
            ?: return null

        // Background incidents need isEnabled, foreground ones isAnrAvailable; otherwise null is
        // returned and the trace keeps its validated name.
        if (!shouldMigrateEnabled(isBackground) && !shouldMigrateDisabled(isBackground)) return null

        return runCatching {
            val state = SessionStateReader.read(sessionDir)
            validate(state)
            markState(state, 16)

            val stateFile = state?.let { getStateFile(it, reproScreenshotsDir, 16) }
            val metadata = AnrMetadata(sessionDir.name, description, stateFile, isBackground)

            // build may return null, which skips the apply block and leaves the trace unrenamed.
            AnrIncident.Builder().build(
                context,
                sessionScopedTracePath.inputStream(),
                state,
                Token.Factory.createOrDefault(),
                metadata,
            )?.apply {
                type = 1
                // The trace is renamed only after a non-null incident is built.
                renameFile(sessionScopedTracePath, "trace-mig.txt")
                version = "v2"
                AnrSyncer.sync(this)
                logInfo("ANRs-V2 -> Session ${sessionDir.name} migrated")
            }
        }
            .also {
                // Any exception still renames the trace to trace-mig.txt before null is returned.
                if (it.exceptionOrNull() != null) {
                    renameFile(sessionScopedTracePath, "trace-mig.txt")
                }
            }
            .getOrLogError(null, "ANRs-V2 -> Error while creating Anr incident.")
    }

    /**
     * The start time is the numeric part of the returned file's name: "1700-sst" gives 1700; a
     * missing file or non-numeric name gives null.
     */
    private fun toDirAndStartTime(session: File): Pair<File, Long?> = runCatching {
        val sstFile = a_2.i.e(session)
        session to sstFile?.name
            ?.removeSuffix("-sst")
            ?.toLongOrNull()
    }
        .getOrLogError(session to null, "ANRs-V2 -> Couldn't extract session start time")

    /**
     * Marks sessions without a start time as migrated so that their baseline trace
     * is not picked up again.
     */
    private fun markAsMigratedIfNoStartTime(sessionRawInfo: Pair<File, Long?>) {
        runCatching {
            val (sessionDir, startTime) = sessionRawInfo
            // runCatching is inline, so this return leaves the whole function for sessions with a
            // start time.
            if (startTime != null) return
            val trace = ElementNames.traceFinder.findBaselineFile(sessionDir)
            trace?.let { renameFile(it, "trace-mig.txt") }
            logInfo("ANRs-V2 -> Session ${sessionDir.name} marked as migrated (no start time available)")
        }
            .logFailure("ANRs-V2 -> Couldn't mark timeless session as migrated")
    }

    /**
     * The block overwrites the baseline trace with the OS-provided stream; whatever
     * readTraceStream returns decides the match.
     */
    private fun matchesTrace(originalTrace: File, exitInfo: OsExitInfo) = readTraceStream(exitInfo) { traceStream ->
        originalTrace.outputStream().use { output ->
            traceStream.copyTo(output)
        }
    }

    /**
     * Both checks use the flag derived from isImportance100 in createSessionInfo.
     */
    private fun shouldMigrateEnabled(isBackground: Boolean) = isBackground && configurationsProvider.isEnabled()
    private fun shouldMigrateDisabled(isBackground: Boolean) = !isBackground && configurationsProvider.isAnrAvailable()
}
