/*
 * Turns the appliance's session-status messages into Status values that pair each active probe or
 * timed session with its cook program. Programs found in installedPrograms are used directly.
 * Other programs are fetched over the messenger and cached in an Offsite per session, kept in a
 * concurrent map, with at most one fetch in flight per session. Until a fetch completes, a session
 * maps to an UnknownGalaxyProgram. A successful fetch pushes a value into planIdSubject, which
 * makes combineLatest rerun the pipeline with the last status message so the fetched program shows
 * up. Offsites are disposed when their session stops being active or their program stops matching,
 * and all are cleared when the status stream is disposed.
 */
package com.zensaro.sdk.cloud

import com.zensaro.model.GalaxyProgram
import com.zensaro.model.KnownGalaxyProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.UnknownGalaxyProgram
import com.zensaro.sdk.cloud.ble.FetchProgramDetailsMessage
import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.IncomingProgramDetailsMessage
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.sdk.cloud.ble.toSaberCookProgram
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Messenger
import com.zensaro.sdk.cloud.models.saber.ProbeSessionStatus
import com.zensaro.sdk.cloud.models.saber.TimedSessionStatus
import com.zensaro.sdk.cloud.models.toSessionType
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.Optional
import com.zensaro.sdk.cloud.util.toMillis
import com.zensaro.sdk.cloud.util.toOptional
import com.zensaro.sdk.cloud.util.valueOrNull
import com.zensaro.util.findPlanById
import com.zensaro.version.MessageVersion
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Manages the lifecycle of time and temperature sessions on Saber. */
class GalaxyCookSessionManager(
    private val msgVersion: MessageVersion,
    private val appliancePairing: AppliancePairingInternal,
    private val messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
    private val installedPrograms: Map<UUID, KnownGalaxyProgram>,
    private val schedulerFactory: SchedulerFactory
) {

    // MARK: State

    private val offsites: MutableMap<SaberCookSessionId, Offsite> = ConcurrentHashMap()
    /**
     * Serves only as a rerun trigger: the combiner ignores its value, and the default value lets
     * combineLatest emit as soon as the first status message arrives.
     */
    private val planIdSubject = BehaviorSubject.createDefault(1)

    // MARK: Offsite

    private class Offsite(val msgVersion: MessageVersion) {
        // Set from each completed fetch, including to null when the fetch timed out, so a later
        // lazy call can start another fetch.
        var program: KnownGalaxyProgram? = null
        // Subscription of the running fetch; disposing it cancels the coroutine and triggers
        // doFinally.
        private var disposable: Disposable? = null
        // Non-null only while a fetch is in flight, so concurrent callers share one request.
        private var fetchSubject: SingleSubject<Optional<KnownGalaxyProgram>>? = null

        fun cancelFetch() {
            // Disposal also runs doFinally below, which resets both fetch fields.
            disposable?.dispose()
        }

        // This prevents the fetch from occurring multiple times for the same session
        fun fetch(
            applianceId: String,
            messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
            target: SlottedCookTarget,
            onProgramFetched: (KnownGalaxyProgram) -> Unit
        ): Single<Optional<KnownGalaxyProgram>> {
            fetchSubject?.let {
                // Return it right away
                return it
            }

            val subject = SingleSubject.create<Optional<KnownGalaxyProgram>>()
            Logr.logDebug("CookSessionManager", "[$applianceId] $target: Fetching program details")

            // Stored before subscribing, so a call that arrives while the request runs takes the
            // early return above.
            fetchSubject = subject

            // Subscribing this to subject below starts the request at once, so the fetch proceeds
            // even if nobody subscribes to the returned Single.
            rxSingle {
                fetchProgramDetails(applianceId, messenger, target)
            }.doOnSubscribe {
                disposable = it
            }.doFinally {
                // Runs after success, error or disposal, so the next fetch call starts a new
                // request.
                disposable = null
                fetchSubject = null
            }.doOnSuccess { optional ->
                val fetchedProgram = optional.valueOrNull
                if (fetchedProgram != null) {
                    Logr.logInfo("CookSessionManager", "[$applianceId] $target: Fetched program details: $fetchedProgram")
                    onProgramFetched(fetchedProgram)
                }
                program = fetchedProgram
            }.subscribe(subject)

            return subject
        }

        private suspend fun fetchProgramDetails(
            applianceId: String,
            messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
            target: SlottedCookTarget
        ): Optional<KnownGalaxyProgram> = coroutineScope {
            // The reply collector is launched with async before the request below is sent and is
            // awaited after it.
            val response = async {
                // On timeout, or if the stream ends without a match, program is null.
                val program = withTimeoutOrNull(PROGRAM_FETCH_TIMEOUT.toMillis()) {
                    messenger.incoming.asFlow().filterIsInstance<IncomingProgramDetailsMessage>().firstOrNull {
                        // Replies for other sessions are skipped; a reply must match the target's
                        // session type and slot index.
                        it.sessionType == target.toSessionType() && it.sessionIndex == target.slotIndex
                    }?.toSaberCookProgram()
                }
                if (program == null) {
                    Logr.logWarn("CookSessionManager", "[$applianceId] $target: Unable to fetch cook program details")
                }
                program.toOptional()
            }
            messenger.send(FetchProgramDetailsMessage(msgVersion.version, target.toSessionType(), target.slotIndex))
            response.await()
        }
    }

    // MARK: Status

    data class Status(
        val message: IncomingSessionStatusMessage,
        val programs: Map<SaberCookSessionId, GalaxyProgram>
    )

    // MARK: Cook Session Fetching

    fun fetchCookProgramDetailsLazily(sessionId: SaberCookSessionId): Single<GalaxyProgram> {
        val offsite = offsites[sessionId]
        /**
         * Falls back to an UnknownGalaxyProgram carrying the session's program id when no offsite
         * exists yet or its fetch has not produced a program.
         */
        val program = offsite?.program ?: UnknownGalaxyProgram(sessionId.cookProgramId)

        Logr.logDebug("CookSessionManager", "[${appliancePairing.id}] ${sessionId.target}: Lazily providing: $program")
        
        val returnObservable = Single.just(program)

        /**
         * The returned Single is discarded; the call still registers the offsite and starts a
         * fetch if needed, because Offsite.fetch subscribes on its own. The caller gets the cached
         * or unknown program now and the fetched one in a later Status.
         */
        fetchCookProgramDetailsEagerly(sessionId)

        return returnObservable
    }

    private fun fetchCookProgramDetailsEagerly(sessionId: SaberCookSessionId): Single<GalaxyProgram> {
        // getOrPut creates the offsite, so after the first lazy call the session is tracked by
        // removeStaleOffsites.
        val offsite = offsites.getOrPut(sessionId) { Offsite(msgVersion) }
        val program = offsite.program
        if (program != null) {
            return Single.just(program)
        }

        // On success, re-emitting planIdSubject makes observeCookSessionStatus rerun with the last
        // status message, so this session's program can then come from the cache.
        return offsite.fetch(appliancePairing.id, messenger, sessionId.target, { _ ->
            planIdSubject.onNext(1) // This will fetch all session status and return it
        }).map { optional ->
            optional.valueOrNull ?: UnknownGalaxyProgram(sessionId.cookProgramId)
        }
    }

    /**
     * Installed programs never get an offsite; only programs absent from installedPrograms go
     * through fetch.
     */
    private fun resolveCookProgram(sessionId: SaberCookSessionId, fetch: (SaberCookSessionId) -> Single<GalaxyProgram>): Single<Pair<SaberCookSessionId, GalaxyProgram>> {
        // 1. If the program is installed, don't fetch it
        val installedProgram = installedPrograms[sessionId.cookProgramId]
        if (installedProgram != null) {
            Logr.logDebug("CookSessionManager", "[${appliancePairing.id}] ${sessionId.target}: Cook program is installed: ${installedProgram.uuid}")
            return Single.just(sessionId to installedProgram)
        } else {
            // 2. If the program is not installed, then fetch it
            Logr.logDebug("CookSessionManager", "[${appliancePairing.id}] ${sessionId.target}: Cook program is not installed. Fetching ...")
            return fetch(sessionId).map { sessionId to it }
        }
    }

    // MARK: Session Id Factory

    private fun toProbeSessionId(status: ProbeSessionStatus): SaberCookSessionId? {
        // Inactive sessions give null and are dropped by mapNotNull in extractSessionIds.
        if (status.state.isActive) {
            return status.toCookSessionId(appliancePairing)
        } else {
            return null
        }
    }

    private fun toTimedSessionId(status: TimedSessionStatus): SaberCookSessionId? {
        // Same rule as for probe sessions: only active timed sessions get an id.
        if (status.state.isActive) {
            return status.toSaberCookSessionId(appliancePairing)
        } else {
            return null
        }
    }

    // MARK: Cook Program Presence Check
    
    private fun hasProgramFor(sessionId: SaberCookSessionId): Boolean {
        // False when there is no offsite or no fetched program, or when the program's uuid or plan
        // does not match the session.
        return offsites[sessionId]?.program?.matchesPlan(sessionId.cookProgramId, sessionId.cookPlanId) ?: false
    }

    // MARK: Session Id Extraction

    private fun extractSessionIds(message: IncomingSessionStatusMessage): List<SaberCookSessionId> {
        val probeSessionIds = message.probeSessions
            .mapNotNull { toProbeSessionId(it) }
        val timedSessionIds = message.timedSessions
            .mapNotNull { toTimedSessionId(it) }

        return probeSessionIds + timedSessionIds
    }

    // MARK: Session Cleanup

    private fun removeStaleOffsites(sessionIds: List<SaberCookSessionId>) {
        // Every known session starts out as stale; current ones are removed below
        val staleSessions = offsites.keys.toMutableSet()
        // Example: keys {A, B, C} and active [A, C]. A has a matching program and C is still
        // fetching with program null, so both are kept and only B is disposed. An active session
        // whose cached program does not match its plan stays stale and is disposed, so the next
        // lazy call refetches it.
        sessionIds.forEach { sessionId ->
            val offsite = offsites[sessionId]
            if (offsite != null) {
                if (offsite.program == null) {
                    // If we don't have a program for this session, then we can't consider it stale
                    staleSessions.remove(sessionId)
                }
            }
            if (hasProgramFor(sessionId)) {
                // And in the case where we have a program, that too might not be stale
                staleSessions.remove(sessionId)
            }
        }
        staleSessions.forEach { sessionId ->
            disposeOffsite(sessionId)
        }
    }

    private fun clearOffsites() {
        // ConcurrentHashMap key views are weakly consistent, so removing entries during this loop
        // does not throw.
        offsites.keys.forEach { sessionId ->
            disposeOffsite(sessionId)
        }
    }

    private fun disposeOffsite(sessionId: SaberCookSessionId) {
        val offsite = offsites[sessionId]
        // Cancels any in-flight fetch before the entry is dropped.
        offsite?.cancelFetch()
        offsites.remove(sessionId)
    }

    // MARK: Observables

    fun observeCookSessionStatus(): Observable<Status> {
        // Emits on each new status message and re-emits the latest one whenever planIdSubject gets
        // a value; nothing is emitted until a status message has arrived.
        return Observable.combineLatest(
            messenger.incoming
                .observeOn(schedulerFactory.ioScheduler)
                .ofType(IncomingSessionStatusMessage::class.java),
            planIdSubject,
            BiFunction<IncomingSessionStatusMessage, Int, IncomingSessionStatusMessage> { sessionStatusMessage, _ -> sessionStatusMessage }
        )
            .observeOn(schedulerFactory.ioScheduler)
            .flatMapSingle { message ->
                val sessionIds = extractSessionIds(message)
                // Runs before resolving, so the lazy call below recreates and refetches any
                // offsite disposed here.
                removeStaleOffsites(sessionIds)

                val singles = sessionIds.map { resolveCookProgram(it, this::fetchCookProgramDetailsLazily) }

                // The empty seed means a message with no active sessions still yields a Status
                // with an empty map; for a duplicate id, the program merged last wins.
                Single.merge(singles)
                    .reduce(mapOf<SaberCookSessionId, GalaxyProgram>()) { programs, next ->
                        programs + next
                    }
                    .map { Status(message, it) }
            }.doOnDispose {
                // Cancels every pending fetch once the subscriber disposes.
                clearOffsites()
            }
    }

    // MARK: Extensions

    private infix fun KnownGalaxyProgram.matchesPlan(programId: UUID, planId: Int): Boolean {
        // The program's uuid must equal programId, and findPlanById must find a plan for planId.
        return programId == uuid && findPlanById(planId) != null
    }
}
