package com.zensaro.sdk.cloud.snapshots

import com.zensaro.cookhistory.CookHistorySession
import com.zensaro.cookhistory.DisplayableSnapshot
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.SnapshotData
import com.zensaro.cookhistory.SnapshotDataSet
import com.zensaro.cookhistory.SnapshotId
import com.zensaro.cookhistory.SnapshotLabel
import com.zensaro.cookhistory.filterTimers
import com.zensaro.cookhistory.findTimer
import com.zensaro.cookhistory.joinDataSets
import com.zensaro.cookhistory.pairToDataSet
import com.zensaro.cookhistory.withPair
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TimerTarget
import com.zensaro.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.models.saber.resolveStartedAt
import com.zensaro.util.durationFromMillis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import java.time.Duration
import java.time.Instant

/**
 * Snapshots less than 15 s apart are treated as one continuous segment when lists are stitched
 * together.
 */
private val defaultDuration = Duration.ofSeconds(15)

/**
 * For every target in either map, the last segment of map1 and the first of map2 are merged when
 * under duration apart. For example, a segment ending at 10:00:00 followed by one starting at
 * 10:00:10 becomes one segment, but one starting at 10:00:20 stays separate.
 */
private fun concatProbes(
    map1: Map<CookTarget, List<SnapshotDataSet>>,
    map2: Map<CookTarget, List<SnapshotDataSet>>,
    duration: Duration = defaultDuration,
): Map<CookTarget, List<SnapshotDataSet>> {
    val allKeys = map1.keys + map2.keys
    return allKeys.associateWith { key ->
        // Drop the trailing segment from map1—the merged segment below
        // (built from the last dataset in map1) takes its place in
        // the consolidated list.
        val previousSegments = map1[key].orEmpty().dropLast(1)
        val finalSegment = map1[key]?.lastOrNull() ?: SnapshotDataSet.empty()
        val startSegment = map2[key]?.firstOrNull() ?: SnapshotDataSet.empty()
        val finalAndStartSegment = joinSegmentsIfNeeded(
            finalSegment,
            startSegment,
            duration,
        )
        val remainingSegments = map2[key].orEmpty().drop(1)

        previousSegments + finalAndStartSegment + remainingSegments
    }
}

// Joins contiguous snapshots unless a time gap of <duration> is present.
private fun joinSegmentsIfNeeded(
    finalSegment: SnapshotDataSet,
    startSegment: SnapshotDataSet,
    duration: Duration = defaultDuration,
): List<SnapshotDataSet> {
    val end = finalSegment.snapshots.lastOrNull()?.time
    val start = startSegment.snapshots.firstOrNull()?.time
    // The abs() makes the check independent of which side is earlier.
    return if (
        end == null ||
        start == null ||
        Duration.between(end, start).abs() < duration
    ) {
        // An empty side is always joined, and the filter below drops the result when both sides
        // are empty.
        listOf(
            joinDataSets(
                finalSegment,
                startSegment,
            ),
        )
    } else {
        listOf(finalSegment, startSegment)
    }
        .filter { it.snapshotMap.isNotEmpty() }
}

// Samples the incoming status messages every 500 ms and maps each one to the accumulated
// SessionSnapshots. onLive receives the snapshots of the current message alone; onFinal
// receives the accumulated snapshots, and its result becomes the new accumulated state that
// is emitted. A timer with timeRemaining > 0 is treated as currently-active.
internal fun Flow<IncomingSessionStatusMessage>.mapToSessionSnapshots(
    clock: Clock,
    sessionMediators: IncomingBleMessageTimestampRepository,
    onLive: suspend (SessionSnapshots) -> Unit = {},
    onFinal: suspend (SessionSnapshots) -> SessionSnapshots = { it },
): Flow<SessionSnapshots> {
    // This is captured when the flow is built, and used as the elapsed-time origin when a message
    // has no elapsedMillis.
    val start = Instant.ofEpochMilli(clock.currentTimeMillis())
    // This state is created once per call and shared by every collector of the returned flow.
    var accumulatedCavity = SessionSnapshots.createEmpty()
    var previouslyObservedProbeTargets = emptySet<CookTarget>()
    val liveTimers = mutableMapOf<CookTarget, SnapshotDataSet>()
    // Only the latest message in each 500 ms window is processed, and earlier ones in the window
    // are discarded.
    return sample(500L).map { event ->
        val timePassed = event.cookStatus.elapsedMillis
            ?.durationFromMillis()
            ?: Duration.between(start, event.messageReceivedAt)
        val historyId = SnapshotId(
            sessionId = event.cookStatus.sessionId,
            bootCount = (event.cookStatus.bootCount ?: UInt.MAX_VALUE).toLong(),
            duration = timePassed,
        )
        val snapshotTime = sessionMediators
            .calculateTimestampOrNull(timePassed) ?: event.messageReceivedAt

        val snapshotDataSet = when (val tempDc = event.cookStatus.temperature) {
            null -> SnapshotDataSet.empty()
            else -> pairToDataSet(
                historyId to DisplayableSnapshot(
                    time = snapshotTime,
                    data = SnapshotData.Temp(
                        value = tempDc,
                    ),
                ),
            )
        }
        val slotSnapshotDataSets = event.probeSessions
            .mapNotNull { probeStatus ->
                val target = ProbeTarget.fromSlotIndex(
                    slotIndex = probeStatus.slotIndex,
                ) ?: return@mapNotNull null

                when (val tempDc = probeStatus.probeTempDc) {
                    null -> null
                    else -> Temperature.ofDeciCelsius(tempDc.toInt())
                }?.let { Pair(target, it) }
            }
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, temps) ->
                temps.fold(SnapshotDataSet.empty()) { dataSet, temperature ->
                    dataSet.withPair(
                        historyId to DisplayableSnapshot(
                            time = snapshotTime,
                            data = SnapshotData.Temp(
                                value = temperature,
                            ),
                        ),
                    )
                }
            }

        val newTargetSlotIndices = mutableSetOf<CookTarget>()
        val timerSnapshots = event.timerSessions
            .mapNotNull { timerStatus ->
                // Ignore timers with an unknown slot index or the same timerId that's
                // already live.
                val target = TimerTarget.fromSlotIndex(timerStatus.slotIndex) ?: return@mapNotNull null
                // The target is recorded before the duplicate check, so a timer that is still live
                // is not removed as dismissed below.
                newTargetSlotIndices.add(target)
                val existingLiveId = liveTimers[target]?.let { snap -> filterTimers(snap).values.firstOrNull() }?.timerId
                // The same timer id already live is not emitted again, and its liveTimers entry
                // stays unchanged.
                if (existingLiveId == timerStatus.timerId) return@mapNotNull null

                val isActive = timerStatus.timeRemaining > 0L
                // Without a resolved start time the timer is pinned at EPOCH.
                val startedAt = resolveStartedAt(
                    timerStatus,
                    sessionMediators,
                    event.messageReceivedAt,
                ) ?: Instant.EPOCH
                val timerValue = SnapshotData.Time(
                    timerId = timerStatus.timerId,
                    timerDurationSeconds = timerStatus.duration,
                    label = SnapshotLabel.Slot(target),
                )
                val timerDataSet = pairToDataSet(
                    historyId to DisplayableSnapshot(
                        time = startedAt,
                        data = timerValue,
                    ),
                )
                // Finished timers (timeRemaining 0) are still stored here, so they stay in the
                // accumulated state while only active ones reach onLive.
                liveTimers[target] = timerDataSet
                if (isActive) target to timerDataSet else null
            }
            .toMap()
        // Live timers whose slot is absent from this message are treated as dismissed or replaced
        // and are removed.
        val liveDismissedOrReplacedTimerTargets = liveTimers.keys - newTargetSlotIndices
        liveDismissedOrReplacedTimerTargets.forEach { liveTimers.remove(it) }

        val cavity = joinDataSets(
            first = accumulatedCavity.cavityData,
            second = snapshotDataSet,
        )
        val accumulatedSlots = accumulatedCavity.slotData.toMutableMap()
        slotSnapshotDataSets.forEach { (slotIndex, dataSet) ->
            // A probe seen in the previous message continues its last segment.
            val prevTargetObserved = slotIndex in previouslyObservedProbeTargets
            val segments = accumulatedSlots[slotIndex]?.toMutableList() ?: mutableListOf()
            val previousSegment = when {
                // A probe absent from the previous message starts a new segment. For example, if
                // it is present in messages 1 and 2, absent in 3 and present in 4, it ends up with
                // two segments.
                prevTargetObserved -> segments.removeLastOrNull() ?: SnapshotDataSet.empty()
                else -> SnapshotDataSet.empty()
            }
            segments += joinDataSets(previousSegment, dataSet)
            accumulatedSlots[slotIndex] = segments
        }
        // Probes with an unknown slot or no temperature are not in these keys, so they break
        // continuity.
        previouslyObservedProbeTargets = slotSnapshotDataSets.keys

        val descriptors = if (
            cavity.snapshotMap.isEmpty() &&
            accumulatedSlots.isEmpty() &&
            liveTimers.isEmpty()
        ) {
            emptySet()
        } else {
            setOf(SessionSnapshots.Descriptor.LIVE)
        }
        val sessionId = event.cookStatus.sessionId
        // Probe slots of the current message as singleton segments.
        val singletonProbeSegments = slotSnapshotDataSets.mapValues { listOf(it.value) }
        // Only the current message's cavity and probe data and newly active timers are included.
        val liveSnapshots = SessionSnapshots(
            sessionId = sessionId,
            descriptors = descriptors,
            cavityData = snapshotDataSet,
            slotData = singletonProbeSegments,
            timerSlotData = timerSnapshots,
        )
        onLive(liveSnapshots)

        val accumulatedSnapshots = SessionSnapshots(
            sessionId = event.cookStatus.sessionId,
            descriptors = descriptors,
            cavityData = cavity,
            slotData = accumulatedSlots,
            timerSlotData = liveTimers.toMap(),
        )
        // Whatever onFinal returns is the base for the next message's accumulation.
        accumulatedCavity = onFinal(accumulatedSnapshots)
        accumulatedCavity
    }
}

// Overlay the server's timer info onto the locally tracked live timers.
//
// For each live slot with a timer:
//   - If the local timer has a start time after EPOCH, the local data set is kept.
//   - Otherwise the server's data set for the slot is used if it holds the same timer id;
//     if not, the slot is dropped.
internal fun mergeLiveAndServer(
    server: Map<CookTarget, SnapshotDataSet>,
    live: Map<CookTarget, SnapshotDataSet>,
): Map<CookTarget, SnapshotDataSet> = live.mapNotNull { (key, liveSnapshotDataSet) ->
    val (startTime, filteredTimerSnapshot) = filterTimers(liveSnapshotDataSet).entries.firstOrNull()
        ?: return@mapNotNull null
    // A start time of EPOCH means resolveStartedAt gave no result when the timer was tracked.
    when {
        // Keep the local timer when its start time is known
        startTime > Instant.EPOCH -> key to liveSnapshotDataSet

        // Otherwise use the server's data set if it holds the same timer
        else -> server[key]?.takeIf { serverSnapshotDataSet ->
            findTimer(serverSnapshotDataSet, filteredTimerSnapshot.timerId) != null
        }?.let { key to it }
    }
}.toMap()

internal fun CookHistorySession.hasServerSuccess(): Boolean {
    return SessionSnapshots.Descriptor.SERVER_SUCCESSFUL in snapshots.descriptors
}
