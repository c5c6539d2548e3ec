/*
 * Turns a stream of BLE session status messages into cumulative session snapshots, and merges
 * server and live snapshot data afterwards. mapToSessionSnapshots debounces the messages, builds
 * each message's cavity, probe and timer entries keyed by SnapshotId, and calls onLiveSnapshots
 * with that message's data alone. It then folds that data into the accumulated snapshots and
 * passes the result through onServerSnapshots, whose return value seeds the next message.
 * mergeProbes and mergeSegments stitch live probe segments into server segments through
 * joinSegmentsIfNeeded. chooseSnapshotSets picks, for each live timer target, either the live or
 * the server timer data set.
 */
package com.syrerex.sdk.cloud.snapshots

import com.syrerex.cookhistory.CookHistorySession
import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SessionSnapshots.Descriptor
import com.syrerex.cookhistory.SnapshotData
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.cookhistory.SnapshotLabel
import com.syrerex.cookhistory.addPair
import com.syrerex.cookhistory.findByTimerId
import com.syrerex.cookhistory.fromPair
import com.syrerex.cookhistory.indexByTime
import com.syrerex.cookhistory.mergeAll
import com.syrerex.cookhistory.plus
import com.syrerex.cookhistory.rangeOf
import com.syrerex.cookhistory.sortByFirstId
import com.syrerex.cookhistory.splitAround
import com.syrerex.cookhistory.takeOverlapping
import com.syrerex.model.CookTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.util.millisToDuration
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map

/**
 * Default gap for joining segments: a gap of 15 s or more between one segment's end and the next
 * one's start keeps them separate.
 */
private val DEFAULT_SPAN_THRESHOLD = Duration.ofSeconds(15)

// Start time used for timers whose start cannot be determined
private val MIN_DURATION: Duration = Duration.ofSeconds(Long.MIN_VALUE)

/**
 * True only when the SERVER_SUCCESSFUL descriptor is present in the session's snapshots.
 */
internal fun CookHistorySession.isServerSuccessful(): Boolean =
    snapshots.descriptors.contains(Descriptor.SERVER_SUCCESSFUL)

// Joins two segments into one unless they belong to different sessions or boots,
// or are separated by at least spanThreshold.
private fun joinSegmentsIfNeeded(
    first: SnapshotDataSet,
    second: SnapshotDataSet,
    spanThreshold: Duration = DEFAULT_SPAN_THRESHOLD
): List<SnapshotDataSet> {
    // The list is kept only when both sets yield a range; if either rangeOf is null, segments is
    // null and the sets go down the merge branch.
    val segments = listOfNotNull(
        first.rangeOf(),
        second.rangeOf()
    ).takeIf { it.size == 2 }

    // left is whichever range starts earlier, so argument order does not matter for the gap check.
    val left = segments?.minByOrNull { it.start }
    val right = segments?.maxByOrNull { it.start }

    // Example: left ends at 100 s since boot and right starts at 110 s, so the 10 s gap is under
    // 15 s and the sets merge; a start at 120 s gives 20 s and keeps them apart.
    val merged = if (
        left != null && right != null && (
            left.endInclusive.cookHistorySessionId != right.start.cookHistorySessionId ||
            left.endInclusive.bootCount != right.start.bootCount ||
            (right.start.timeSinceBoot - left.endInclusive.timeSinceBoot) >= spanThreshold
        )
    ) listOf(first, second) else listOf(
        first.splitAround(second).mergeAll()
    )
    // Merging can leave empty sets, so those are removed before ordering by first SnapshotId.
    return merged.filter { it.map.isNotEmpty() }.sortByFirstId()
}

/**
 * The state declared below is created once per call of this function and carried from one message
 * to the next, so message order matters for each returned snapshot.
 */
internal fun Flow<IncomingSessionStatusMessage>.mapToSessionSnapshots(
    clock: Clock,
    repository: IncomingBleMessageTimestampRepository,
    onLiveSnapshots: suspend (SessionSnapshots) -> Unit = {},
    onServerSnapshots: suspend (SessionSnapshots) -> SessionSnapshots = { it }
): Flow<SessionSnapshots> {
    // Used to derive the elapsed time when a message carries no time since boot
    val streamStartedAt = Instant.ofEpochMilli(clock.currentTimeMillis())
    // Replaced by the return value of onServerSnapshots after every message, so the callback can
    // change what the next message builds on.
    var serverSnapshots = SessionSnapshots.create()
    // Probe targets of the previous message; it decides whether a target extends its last segment
    // or starts a new one.
    var previousTargets = emptySet<CookTarget>()

    // Current timer data set per target, holding one entry per timer; it is updated only when a
    // slot reports a different timerId.
    val liveTimersByTarget = linkedMapOf<CookTarget, SnapshotDataSet>()

    // Only the last message of a burst is processed, once 500 ms pass without a newer one.
    val debounced = debounce(500)
    return debounced.map { incoming ->
        val status = incoming.cookStatus
        // Without timeSinceBootMs, a message received 12 s after the stream was set up gets a time
        // of 12 s.
        val now = status.timeSinceBootMs?.millisToDuration()
            ?: Duration.between(streamStartedAt, incoming.messageReceivedAt)

        // A missing bootCount becomes UInt.MAX_VALUE as a Long (4294967295) in the id, while
        // sequenceNumber below stays null.
        val snapshotId = SnapshotId(
            cookHistorySessionId = status.cookHistorySessionId,
            bootCount = (status.bootCount ?: UInt.MAX_VALUE).toLong(),
            timeSinceBoot = now
        )
        val sequenceNumber = status.bootCount?.toLong()
        // Ambient temperature wins over the actual cavity temperature; with neither, the cavity set is empty.
        val cavity: SnapshotDataSet = status.portableAmbientTemp?.let {
            (
                snapshotId to DisplayableSnapshot(
                    timestampRepository = repository,
                    bootCount = sequenceNumber,
                    timeSinceBoot = now,
                    data = SnapshotData.Temp(it)
                )
            ).fromPair()
        } ?: status.actualCavityTemp?.let {
            (
                snapshotId to DisplayableSnapshot(
                    timestampRepository = repository,
                    bootCount = sequenceNumber,
                    timeSinceBoot = now,
                    data = SnapshotData.Temp(it)
                )
            ).fromPair()
        } ?: SnapshotDataSet.empty()

        // Several probe statuses with the same target add their readings to one set under the same
        // SnapshotId.
        val probeTargets = linkedMapOf<CookTarget, SnapshotDataSet>()
        incoming.probeSessions.forEach { probeTempStatus ->
            val probeTarget = probeTempStatus.target ?: return@forEach

            // Probes without a temperature add nothing, so their target may be absent from this
            // message's probe data.
            val snapshot = probeTempStatus.probeTempDc?.let {
                DisplayableSnapshot(
                    timestampRepository = repository,
                    bootCount = sequenceNumber,
                    timeSinceBoot = now,
                    data = SnapshotData.Temp(Temperature.fromDeciCelsius(it.toInt()))
                )
            }
            if (snapshot != null) {
                probeTargets[probeTarget] = (probeTargets[probeTarget] ?: SnapshotDataSet.empty()).addPair(
                    snapshotId to snapshot
                )
            }
        }
        val probeSnapshots = probeTargets.toMap()

        // Targets not reported in this message are dropped from the live timers afterwards
        val prevTargets = liveTimersByTarget.keys.toMutableSet()
        // Only timers that are new or have a changed timerId on their slot, and that still have
        // time remaining, are returned here.
        val updatedTimerTargets = incoming.timerSessions.mapNotNull { timerStatus ->
            val timerTarget = TimerTarget.fromSlotIndex(timerStatus.slotIndex) ?: return@mapNotNull null
            prevTargets.remove(timerTarget)

            // The first entry by time stands for the slot's current timer; an unchanged timerId
            // keeps the stored set, including its start time.
            val extantTimerSlot = liveTimersByTarget[timerTarget]?.indexByTime()?.values?.firstOrNull()
            val valid = extantTimerSlot != null && extantTimerSlot.timerId == timerStatus.timerId
            if (!valid) {
                // Start falls back to now minus elapsed milliseconds: now 300 s with 120000 ms
                // elapsed gives 180 s; a finished timer with no start gets MIN_DURATION.
                val timerStart = timerStatus.startedTimeSinceBoot ?: if (timerStatus.timeRemaining > 0) {
                    now.minusMillis(timerStatus.timeElapsed)
                } else MIN_DURATION
                val slotPair = snapshotId to DisplayableSnapshot(
                    timestampRepository = repository,
                    bootCount = sequenceNumber,
                    timeSinceBoot = timerStart,
                    data = SnapshotData.Time(
                        timerId = timerStatus.timerId,
                        duration = timerStatus.duration,
                        label = SnapshotLabel.Slot(timerTarget)
                    )
                )
                val snapshotSet = slotPair.fromPair()
                liveTimersByTarget[timerTarget] = snapshotSet
                // A finished timer is still stored in liveTimersByTarget but is left out of this
                // message's live timers.
                if (timerStatus.timeRemaining > 0) timerTarget to snapshotSet else null
            } else null
        }.toMap<CookTarget, SnapshotDataSet>()
        // Targets whose slots were missing from this message lose their live timer.
        for (target in prevTargets) {
            liveTimersByTarget.remove(target)
        }

        // Cavity data keeps accumulating on top of the previous accumulated snapshots.
        val cavityMerged = serverSnapshots.cavity.plus(cavity)
        val slotsMerged = serverSnapshots.slots
            .toMutableMap().also { slots ->
                probeSnapshots.forEach { (keyTarget, newSet) ->
                    val sessionsHasTarget = previousTargets.contains(keyTarget)
                    // A target absent from the previous message starts a new data set, so a gap in
                    // probe data splits its history into segments.
                    val sets = slots[keyTarget]?.toMutableList() ?: mutableListOf()
                    // A target seen in the previous message continues its latest data set
                    val latest =
                        if (sessionsHasTarget) sets.removeLastOrNull() ?: SnapshotDataSet.empty()
                        else SnapshotDataSet.empty()
                    sets += latest.plus(newSet)
                    slots[keyTarget] = sets
                }
                // Replaced even when no probe reported, so any target returning after such a
                // message starts a new segment.
                previousTargets = probeSnapshots.keys
            }

        // LIVE is set when any accumulated cavity, slot or live timer data exists, not only data
        // from this message.
        val transform =
            if (cavityMerged.map.isEmpty() && slotsMerged.isEmpty() && liveTimersByTarget.isEmpty()) emptySet()
            else setOf<Descriptor>(Descriptor.LIVE)
        // Carries only this message's readings and changed timers, unlike the accumulated
        // snapshots built below.
        val liveSnapshots = SessionSnapshots(
            cookHistorySessionId = status.cookHistorySessionId,
            descriptors = transform,
            cavity = cavity,
            slots = probeSnapshots.mapValues { listOf(it.value) },
            timers = updatedTimerTargets,
        )
        onLiveSnapshots(liveSnapshots)

        val updatedSnapshots = SessionSnapshots(
            cookHistorySessionId = status.cookHistorySessionId,
            descriptors = transform,
            cavity = cavityMerged,
            slots = slotsMerged,
            timers = liveTimersByTarget
        )

        // Stored as the base for the next message and emitted downstream.
        serverSnapshots = onServerSnapshots(updatedSnapshots)
        serverSnapshots
    }
}

/**
 * Every target from either map is merged; a missing side is treated as an empty list.
 */
internal fun mergeProbes(
    server: Map<CookTarget, List<SnapshotDataSet>>,
    live: Map<CookTarget, List<SnapshotDataSet>>,
    spanThreshold: Duration = DEFAULT_SPAN_THRESHOLD
): Map<CookTarget, List<SnapshotDataSet>> {
    val probeTargets = (server.keys + live.keys)

    return probeTargets.associateWith { probeTarget ->
        val serverSegments = server[probeTarget] ?: emptyList()
        val sortedLiveSegments = live[probeTarget] ?: emptyList()

        mergeSegments(serverSegments, sortedLiveSegments, spanThreshold)
    }
}

private fun mergeSegments(
    server: List<SnapshotDataSet>,
    live: List<SnapshotDataSet>,
    spanThreshold: Duration = DEFAULT_SPAN_THRESHOLD,
): List<SnapshotDataSet> {
    val sortedServerSegments = server.filter { it.map.isNotEmpty() }.sortByFirstId()

    val sortedLiveSegments = live.filter { it.map.isNotEmpty() }.sortByFirstId()

    // Starting from the live segments, each server segment in order of first id is stitched into
    // the running list.
    val probeSegment =
        sortedServerSegments.fold(sortedLiveSegments) { segments, serverSegment ->
            // select the segments which overlap the current server segment
            // so they can be stitched together with it.
            segments.takeOverlapping(serverSegment)
                .takeIf { it.isNotEmpty() }?.let { unstitched ->
                    val newSegments = unstitched.map { it.value }.mergeAll()
                    // The overlapping live segments are merged first and then joined to the server
                    // segment, or kept apart by the gap rules.
                    val stitched = joinSegmentsIfNeeded(newSegments, serverSegment, spanThreshold)

                    // Segments from the first to the last overlapping index are replaced by the
                    // stitched result.
                    val before = segments.take(unstitched.first().index)
                    val after = segments.drop(unstitched.last().index + 1)
                    before + stitched + after
                } ?: run {
                    // With no overlap the server segment is joined to the last segment only; with
                    // no segments at all the empty tail lets it pass through alone.
                    val tail = segments.lastOrNull() ?: SnapshotDataSet.empty()
                    segments.dropLast(1) + joinSegmentsIfNeeded(
                        tail,
                        serverSegment,
                        spanThreshold
                    )
                }
        }

    return probeSegment
}

/**
 * Keeps a live timer data set when its first entry has a known start time; otherwise keeps the
 * server data set for the same target if it contains the timer id of that first entry.
 */
internal fun chooseSnapshotSets(
    server: Map<CookTarget, SnapshotDataSet>,
    live: Map<CookTarget, SnapshotDataSet>
): Map<CookTarget, SnapshotDataSet> {
    val chosen = linkedMapOf<CookTarget, SnapshotDataSet>()
    for (timerTarget in live.keys) {
        val liveDataSet = live[timerTarget] ?: continue
        // Entries are keyed by start time, so the first entry is the earliest timer; an empty live
        // set leaves its target out.
        val (slotFacet, timerInfo) = liveDataSet.indexByTime().entries.firstOrNull()
            ?: continue
        // Any start later than MIN_DURATION counts as known, so the live set wins.
        if (slotFacet > MIN_DURATION) {
            chosen[timerTarget] = liveDataSet
            continue
        }
        // Targets present only in the server map are never chosen.
        val serverDataSet = server[timerTarget] ?: continue

        val timerSlot = serverDataSet.findByTimerId(timerInfo.timerId)

        // Without a matching timerId on the server side the target is omitted from the result.
        if (timerSlot != null) chosen[timerTarget] = serverDataSet
    }
    return chosen
}
