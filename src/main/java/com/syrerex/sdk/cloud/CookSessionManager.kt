/*
 * Turns incoming session status messages into Status values that pair each session running a cook
 * program with a program. The program is the installed one if it exists, otherwise a per-session
 * Offsite fetch result, or an UnknownProgram placeholder while that fetch is pending. A fetch
 * sends a FetchProgramDetailsMessage and waits up to the timeout for a details message with the
 * same session type and slot index. Each successful fetch bumps fetchedCount, which is combined
 * into the status flow so the latest status message is mapped again with the new program. Offsites
 * are pruned on every emission and all cancelled when the flow completes.
 */
package com.syrerex.sdk.cloud

import org.lighthousegames.logging.logging
import com.syrerex.model.GrillProgram
import com.syrerex.model.KnownProgram
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.UnknownProgram
import com.syrerex.sdk.cloud.CookSessionManager.Offsite
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.FetchProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.toSmartCookProgram
import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.TimedSessionStatus
import com.syrerex.sdk.cloud.models.sessionType
import com.syrerex.sdk.cloud.util.TimeSpan
import com.syrerex.sdk.cloud.util.millis
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.awaitOrNull
import com.syrerex.util.findPlanById
import com.syrerex.version.MessageVersion
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.awaitFirstOrNull

/**
 * Consumes [IncomingSessionStatusMessage]s and supplementing them with lazily fetched missing
 * [SmartCookProgram]s.
 *
 * In case a [SmartCookProgram] is not installed for consumed messages, [CookSessionManager] calls
 * [fetchCookProgramDetailsLazily] to fetch the missing program's details. Such program will have
 * [UnknownProgram] set at first and replaced once the program's details are available.
 */
internal class CookSessionManager(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val msgVersion: MessageVersion,
    private val applianceId: String,
    private val messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
    private val installedPrograms: Map<UUID, KnownProgram>,
) {

    /**
     * One Offsite per session id, created by fetchCookProgramDetailsEagerly and removed only
     * through removeOffsite, which pruneOffsites and flow completion call.
     */
    private val offsites: MutableMap<SmartCookSessionId, Offsite> = ConcurrentHashMap()
    /**
     * Counts successful fetches; its value is never read for meaning, only watched by combine, and
     * starting at 0 lets the first status message pass through combine at once.
     */
    private val fetchedCount = MutableStateFlow(0L)

    /**
     * Reuses or creates the session's Offsite, then waits in an IO coroutine for the running or
     * completed fetch that getOrStartFetch hands back.
     */
    private fun fetchCookProgramDetailsEagerly(id: SmartCookSessionId) {
        val offsite = this.offsites.getOrPut(id) { Offsite(this.msgVersion) }
        scope.launch(dispatcherProvider.io()) {
            val deferred = offsite.getOrStartFetch(
                scope = scope,
                dispatcherProvider = dispatcherProvider,
                applianceId = applianceId,
                messenger = messenger,
                target = id.target
            )
            // A null or failed result returns early, so the counter moves, and the status flow
            // re-emits, only after a fetch succeeds.
            val result = deferred.awaitOrNull() as Result<*>?
            val program = result?.getOrNull() ?: return@launch
            // Bumping the counter makes the status flow re-emit with the fetched program
            fetchedCount.value = fetchedCount.value + 1
        }
    }

    /**
     * Never suspends: returns the fetched program once the Offsite's job has completed
     * successfully, otherwise joins or starts a fetch and returns UnknownProgram carrying the
     * session's cook program id.
     */
    fun fetchCookProgramDetailsLazily(id: SmartCookSessionId): GrillProgram {
        val cookProgram = this.offsites[id]?.program ?: run {
            this.fetchCookProgramDetailsEagerly(id)
            UnknownProgram(id.cookProgramId)
        }
        log.verbose { "[$applianceId] ${id.target}: Lazily providing: $cookProgram" }
        return cookProgram
    }

    /**
     * Probe ids come before timed ids; sessions whose state has no cook program are dropped, so an
     * empty message yields an empty list.
     */
    fun collectSessionIds(message: IncomingSessionStatusMessage): List<SmartCookSessionId> {
        val probeSessionIds = message.probeSessions.mapNotNull { this.probeToSessionId(it) }
        val timedSessionIds = message.timedSessions.mapNotNull { this.timedToSessionId(it) }
        return probeSessionIds + timedSessionIds
    }

    /**
     * Holds at most one fetch job for a single session; its program becomes readable only after
     * that job finishes with a success.
     */
    class Offsite(val msgVersion: MessageVersion) {

        /**
         * Null before the first fetch and after cancel; it is only reassigned through
         * replaceFetchJob.
         */
        private var fetchJob: Deferred<Result<SmartCookProgram>>? = null

        private fun fetchProgramDetails(
            scope: CoroutineScope,
            dispatcherProvider: DispatcherProvider,
            applianceId: String,
            messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
            target: SlottedCookTarget,
        ): Deferred<Result<SmartCookProgram>> {
            // The Deferred runs in the caller's scope on the IO dispatcher and completes with
            // fetchResponse's Result.
            return scope.async(dispatcherProvider.io()) {
                // Start listening before sending the request so the response is not missed
                val response = async(start = CoroutineStart.UNDISPATCHED) {
                    this@Offsite.fetchResponse(messenger, target, applianceId)
                }
                messenger.send(
                    FetchProgramDetailsMessage(
                        messageVersion = this@Offsite.msgVersion.version,
                        sessionType = target.sessionType,
                        sessionIndex = target.slotIndex
                    )
                )
                // A timeout arrives here as a Result.failure value rather than as a thrown
                // exception.
                response.await()
            }
        }

        private suspend fun fetchResponse(
            messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
            target: SlottedCookTarget,
            applianceId: String,
        ): Result<SmartCookProgram> {
            try {
                // withTimeoutOrNull gives null after 30 s, and fetchProgram gives null if the
                // stream ends without a match; both become the IllegalStateException caught below.
                // Other exception types are not caught here.
                val program =
                    withTimeoutOrNull(fetchTimeout.millis) {
                        this@Offsite.fetchProgram(messenger, target)
                    }
                        ?: throw IllegalStateException("Unable to fetch cook program details")
                log.debug { "[$applianceId] $target: Successfully fetched program details: $program" }
                return Result.success(program)
            } catch (t: IllegalStateException) {
                log.warn { "[$applianceId] $target: ${t.message}" }
                return Result.failure(t)
            }
        }

        /**
         * Takes the first program details message whose session type and slot index equal the
         * target's and converts it; messages for other slots are skipped.
         */
        private suspend fun fetchProgram(
            messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
            target: SlottedCookTarget
        ): SmartCookProgram? =
            messenger.incomingMessages
                .ofType(IncomingProgramDetailsMessage::class.java)
                .filter {
                    it.sessionType == target.sessionType &&
                        it.sessionIndex == target.slotIndex
                }
                .awaitFirstOrNull()
                ?.toSmartCookProgram()

        /**
         * Cancelling the previous job before storing the new one keeps at most one job referenced
         * per Offsite.
         */
        private fun replaceFetchJob(value: Deferred<Result<SmartCookProgram>>?) {
            fetchJob?.cancel()
            fetchJob = value
        }

        /**
         * After this the program property reads null, so the next getOrStartFetch begins a new
         * fetch.
         */
        fun cancel() {
            replaceFetchJob(null)
        }

        /**
         * getCompleted throws IllegalStateException while the job is still running, and
         * CancellationException, a subclass of it, when the job was cancelled; both read as null,
         * as does a failed Result.
         */
        val program: KnownProgram?
            get() = try {
                fetchJob?.getCompleted()?.getOrNull()
            } catch (t: IllegalStateException) {
                null
            }

        fun getOrStartFetch(
            scope: CoroutineScope,
            dispatcherProvider: DispatcherProvider,
            applianceId: String,
            messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
            target: SlottedCookTarget,
        ): Deferred<Result<SmartCookProgram>> {
            val t = fetchJob
            // Reuses the job while it runs or after it succeeded; a missing, failed or cancelled
            // job starts a new fetch. Example: a fetch that timed out after 30 s is not active and
            // has no program, so the next call sends the request again.
            return if (t != null && (t.isActive || program != null)) {
                t
            } else {
                log.debug { "[$applianceId] $target: Fetching program details" }
                fetchProgramDetails(scope, dispatcherProvider, applianceId, messenger, target).also { replaceFetchJob(it) }
            }
        }
    }

    /**
     * programs has one entry per collected id; if the same id appears twice, toMap keeps the later
     * entry.
     */
    data class Status(
        val message: IncomingSessionStatusMessage,
        val programs: Map<SmartCookSessionId, GrillProgram>,
    )

    /**
     * Each status message, and each later fetch completion, produces one Status built from the
     * latest message.
     */
    fun observeCookSessionStatus(): Flow<Status> =
        messenger.incomingMessages
            .asFlow()
            .filterIsInstance<IncomingSessionStatusMessage>()
            .combine(fetchedCount) { message, _ -> message }
            .map {
                val ids = collectSessionIds(it)
                // Pruning runs before resolving, so fetches for sessions that disappeared are
                // cancelled before new fetches are started.
                pruneOffsites(ids)
                val programSources = ids
                    .map { this.resolveProgramSource(it, this::fetchCookProgramDetailsLazily) }
                    .toMap()
                Status(message = it, programs = programSources)
            }.onStart {
                log.debug { "[$applianceId] Started" }
            }.onCompletion {
                // Iterating the keys of a ConcurrentHashMap while removing entries is allowed, so
                // every Offsite is cancelled and removed.
                offsites.keys.forEach { removeOffsite(offsites, it) }
                log.debug { "[$applianceId] Stopped" }
            }

    /**
     * Installed programs always take precedence; fetchStrategy is called only for programs missing
     * from installedPrograms.
     */
    fun resolveProgramSource(
        id: SmartCookSessionId,
        fetchStrategy: (SmartCookSessionId) -> GrillProgram,
    ): Pair<SmartCookSessionId, GrillProgram> {
        installedPrograms[id.cookProgramId]
            ?.let {
                log.verbose { "[${id.applianceId}] ${id.target}: Cook program is installed: ${it.uuid}" }
                return id to it
            }
        log.verbose { "[${id.applianceId}] ${id.target}: Cook program is not installed. Fetching ..." }
        return id to fetchStrategy(id)
    }

    /**
     * Every Offsite is marked for removal unless its id is still reported and either no program
     * has been fetched yet, or the fetched program matches the session's program and plan.
     * Example: if a session switches to a plan the fetched program lacks, its Offsite is dropped
     * and the next lazy call fetches again.
     */
    fun pruneOffsites(ids: List<SmartCookSessionId>) {
        val idsToRemove = offsites.keys.toMutableSet()
        ids.forEach { id ->
            val offsite = offsites[id]
            if (offsite != null && offsite.program == null) {
                idsToRemove.remove(id)
            }
            if (offsites.hasMatchingProgram(id)) {
                idsToRemove.remove(id)
            }
        }
        idsToRemove.forEach { removeOffsite(offsites, it) }
    }

    /**
     * Cancels before removing; a key with no entry is a no-op.
     */
    private fun removeOffsite(
        map: MutableMap<SmartCookSessionId, Offsite>,
        key: SmartCookSessionId
    ) {
        val offsite = map[key]
        offsite?.cancel()
        map.remove(key)
    }

    /**
     * Returns null for probe sessions whose state carries no cook program, which collectSessionIds
     * then drops.
     */
    private fun probeToSessionId(status: ProbeSessionStatus): SmartCookSessionId? =
        if (status.state.hasCookProgram) {
            status.buildSessionId(applianceId)
        } else {
            null
        }

    /**
     * Same rule for timed sessions: no cook program in the state means no session id.
     */
    private fun timedToSessionId(status: TimedSessionStatus): SmartCookSessionId? =
        if (status.state.hasCookProgram) {
            status.sessionIdForAppliance(applianceId)
        } else {
            null
        }

    companion object {

        /**
         * 30 seconds, which millis turns into 30000 ms per attempt.
         */
        private val fetchTimeout = TimeSpan(30, TimeUnit.SECONDS)

        /**
         * Shared by the manager and its Offsite instances.
         */
        private val log = logging()
    }
}

/**
 * False when the id has no Offsite or its fetch has not produced a program.
 */
private fun Map<SmartCookSessionId, Offsite>.hasMatchingProgram(
    id: SmartCookSessionId
): Boolean =
    this[id]?.program?.let {
        it.matches(id.cookProgramId, id.cookPlanId)
    } ?: false

/**
 * Matches only when the program id is equal and the program contains a plan with the given plan
 * id.
 */
private fun KnownProgram.matches(programId: UUID, planId: UInt): Boolean {
    if (programId != this.id) {
        return false
    }
    if (findPlanById(planId) == null) {
        return false
    }
    return true
}
