/*
 * Builds one stream of cook-session snapshots for an appliance by combining a server-loaded
 * history with snapshots derived from live status messages. The server side reloads on each
 * trigger value and cancels any load still running. The live side folds full chunks into a
 * downsampled history and appends the current partial chunk to it. Both sides are held near a
 * per-sensor sample budget, and the combined stream is logged with a 60-second throttle and
 * produced on the IO dispatcher.
 */
package com.syrerex.sdk.cloud.snapshots

import org.lighthousegames.logging.logging
import com.syrerex.cookhistory.CookHistorySession
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.describeSession
import com.syrerex.cookhistory.joinSessions
import com.syrerex.cookhistory.plus
import com.syrerex.cookhistory.targetsAtEarliest
import com.syrerex.cookhistory.targetsAtLatest
import com.syrerex.model.CookTarget
import com.syrerex.sampling.DownsampleSessionSnapshotsAction
import com.syrerex.sampling.needsDownsampling
import com.syrerex.sampling.toDisplayable
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.millisToDuration
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Keeps no state between calls: each invoke creates the mutable variables its flows close over,
 * and every collection of that returned flow shares them.
 */
internal class TrackSnapshotsAction(
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    private val getSnapshotsFromServer: GetSnapshotsFromServerAction,
    private val downsampleSessionSnapshotsAction: DownsampleSessionSnapshotsAction
) {

    private suspend fun calculateApplianceBootTime(liveMessages: Flow<IncomingSessionStatusMessage>): Instant = liveMessages.mapNotNull { message ->
        val now = Instant.ofEpochMilli(clock.currentTimeMillis())
        val uptime = message.cookStatus.timeSinceBootMs?.millisToDuration()

        uptime?.let { now.minus(it) }
    }.first()

    private fun liveSnapshots(
        liveMessages: Flow<IncomingSessionStatusMessage>,
        repository: IncomingBleMessageTimestampRepository,
        downsampleTarget: Int
    ): Flow<SessionSnapshots> {
        // Live data is downsampled in chunks of an eighth of the target, so with a target of 200
        // each chunk holds 25 samples. Integer division makes any target under 8 give a chunk
        // target of 0.
        val aggregationFactor = 8
        val chunkTarget = downsampleTarget / aggregationFactor
        // aggregated keeps every folded chunk at chunk resolution, while history is the copy of it
        // that is held to the target size and shown.
        var aggregated = SessionSnapshots.create()
        var history = SessionSnapshots.create()
        var previousKeys: Set<CookTarget> = emptySet()
        // Null means the join keys for the current chunk have not been worked out yet. They are
        // computed once per chunk from the first snapshot below the target.
        var pendingKeys: Set<CookTarget>? = null

        return liveMessages.mapToSessionSnapshots(clock, repository, { }) { snapshots ->
            val current = snapshots.toDisplayable()
            // Below the target the current snapshots are passed on unchanged, to be appended to
            // history in the map step below.
            if (!current.needsDownsampling(downsampleTarget)) {
                if (pendingKeys == null) {
                    pendingKeys = previousKeys union current.targetsAtEarliest()
                }
                return@mapToSessionSnapshots current
            }

            // A full chunk is downsampled and folded into the aggregated history
            val chunk = downsampleSessionSnapshotsAction(current, chunkTarget)
            // Chunks are joined on the keys active when the previous chunk ended plus those
            // present at this chunk's start, so targets carry over across the seam.
            aggregated = aggregated.joinSessions(chunk, previousKeys union chunk.targetsAtEarliest())
            // aggregated stays at full size, so history is re-downsampled from all folded data
            // each time rather than from an already reduced copy.
            history = if (!aggregated.needsDownsampling(downsampleTarget)) {
                aggregated
            } else {
                downsampleSessionSnapshotsAction(aggregated, downsampleTarget)
            }
            // These keys seed the join for the next chunk, and pendingKeys is cleared so they are
            // recomputed.
            previousKeys = chunk.targetsAtLatest()
            pendingKeys = null
            // After a fold the block returns an empty set, so the following map step emits history
            // alone.
            SessionSnapshots.create()
        }.map { snapshots ->
            history.joinSessions(snapshots, pendingKeys ?: emptySet())
        }
    }

    private fun serverSnapshots(
        applianceId: String,
        cookHistorySessionId: String,
        repository: IncomingBleMessageTimestampRepository,
        reloadServerTrigger: Flow<Long>,
        downsampleTarget: Int,
    ): Flow<CookHistorySession> {
        // The session lives outside flatMapLatest so that each reload can see whether an earlier
        // load produced descriptors.
        var result = CookHistorySession.create(applianceId, cookHistorySessionId)

        return reloadServerTrigger
            .flatMapLatest { _ ->
                flow {
                    // When an earlier load has set descriptors, its data is re-emitted marked only
                    // SERVER_RELOADING while the new load runs.
                    if (result.snapshots.descriptors.isNotEmpty()) {
                        emit(result.copy(snapshots = result.snapshots.copy(descriptors = setOf(SessionSnapshots.Descriptor.SERVER_RELOADING))))
                    }

                    // The downsampler works on a window eight times the target: with a target of
                    // 200, up to 1600 samples are gathered and then reduced to 200.
                    val downsampler = SlidingWindowDownsampler(
                        downsampleSessionSnapshotsAction,
                        downsampleTarget * 8,
                        downsampleTarget)
                    result = getSnapshotsFromServer(
                        applianceId,
                        cookHistorySessionId,
                        repository,
                        downsampler)

                    result = result.copy(snapshots = result.snapshots.toDisplayable())
                    // This second pass is needed because the display form can still exceed the
                    // target after windowed downsampling.
                    if (result.snapshots.needsDownsampling(downsampleTarget)) {
                        result = result.copy(snapshots = downsampleSessionSnapshotsAction(result.snapshots, downsampleTarget))
                    }
                    emit(result)
                }
            }
    }

    companion object {
        private val LOG = logging()
    }

    private fun logSession(session: CookHistorySession) {
        LOG.debug { "[${session.applianceId}] ${session.snapshots.describeSession()}" }
    }

    operator fun invoke(
        applianceId: String,
        cookHistorySessionId: String?,
        sampleCountPerSensor: Int,
        repository: IncomingBleMessageTimestampRepository,
        reloadServerTrigger: Flow<Long>,
        liveMessages:  Flow<IncomingSessionStatusMessage>): Flow<SessionSnapshots> {

        // The server half gets half the per-sensor budget, so 400 gives 200, while the live
        // history uses all 400.
        val serverSnapshots = if (cookHistorySessionId != null) {
            serverSnapshots(
                applianceId = applianceId,
                cookHistorySessionId = cookHistorySessionId,
                repository = repository,
                reloadServerTrigger = reloadServerTrigger,
                downsampleTarget = sampleCountPerSensor / 2)
                .onEach { session -> logSession(session) }
                .map { entry ->
                    entry.snapshots
                }
                .onStart { emit(SessionSnapshots.create()) }
        } else {
            // Without a session id there is nothing to load, so a single snapshot reports success
            // at once and combine waits only for live data.
            flowOf(SessionSnapshots.create().copy(descriptors = setOf(SessionSnapshots.Descriptor.SERVER_SUCCESSFUL)))
        }

        val liveSnapshots = liveSnapshots(
            liveMessages = liveMessages,
            repository = repository,
            downsampleTarget = sampleCountPerSensor)

        // Long.MIN_VALUE means the first emission is always outside the window and is logged at
        // info.
        var throttle = Long.MIN_VALUE
        var lastSnapshots: SessionSnapshots? = null

        return serverSnapshots
            .combine(liveSnapshots) { server, live ->
                SessionSnapshots(
                    cookHistorySessionId,
                    live.descriptors + server.descriptors,
                    live.cavity + server.cavity,
                    mergeProbes(server.slots, live.slots),
                    chooseSnapshotSets(server.timers, live.timers))
            }
            .onStart { }
            .onEach { snapshots ->
                val t = clock.elapsedRealtime()
                // Within the throttle window only a change of descriptors, slots or timers is logged at info level
                val changed = if (throttle > t) {
                    // In the window, a change means new descriptors or a new set of slot or
                    // timer keys. Value changes alone log at verbose.
                    val previous = lastSnapshots
                    // A null previous snapshot counts as unchanged.
                    !(previous == null || (previous.descriptors == snapshots.descriptors &&
                        previous.slots.keys == snapshots.slots.keys &&
                        previous.timers.keys == snapshots.timers.keys))
                } else {
                    true
                }
                lastSnapshots = snapshots
                if (changed) {
                    LOG.info { "[$applianceId] ${snapshots.describeSession()}" }
                    // Each info log starts a new 60-second window. Verbose logs leave the window
                    // as it is.
                    throttle = t + 60_000L
                } else {
                    LOG.verbose { "[$applianceId] ${snapshots.describeSession()}" }
                }
            }
            .flowOn(dispatcherProvider.io())
    }
}
