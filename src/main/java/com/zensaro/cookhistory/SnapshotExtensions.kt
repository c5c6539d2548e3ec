/*
 * Builds and merges time-indexed snapshot data sets, each keyed by SnapshotId and carrying time
 * and value bounds. A single snapshot becomes a one-entry data set, and maps of snapshots are
 * folded through joinDataSets. Sessions merge their cavity, slots, descriptors and timers. For
 * chosen slots, the trailing segment of one session is joined with the leading segment of the
 * next.
 */
package com.zensaro.cookhistory

import com.zensaro.model.CookTarget
import com.zensaro.model.Temperature
import java.time.Duration
import java.time.Instant
import java.util.SortedMap

private val zeroDuration = Duration.ZERO

/**
 * Snapshots sharing a time collapse to one entry, and toMap keeps the last one met in iteration
 * order.
 */
fun SnapshotDataSet.filterTimers(): SortedMap<Instant, SnapshotData.Time> =
    snapshotMap.values
        .mapNotNull { snapshot ->
            (snapshot.data as? SnapshotData.Time)?.let { data -> snapshot.time to data }
        }
        .toMap()
        .toSortedMap()

/**
 * Rebuilds the sorted timer map on each call and returns the earliest-timed timer with this id, or
 * null.
 */
fun SnapshotDataSet.findTimer(timerId: Int): Pair<Instant, SnapshotData.Time>? = filterTimers()
    .entries.firstOrNull { it.value.timerId == timerId }
    ?.let { (k, v) -> k to v }

/**
 * Temperatures yield milli-degrees Celsius and timers yield milliseconds, so mixed data compares
 * these raw numbers.
 */
private fun SnapshotData.comparableValue() = when (this) {
    is SnapshotData.Temp -> value.milliCelsius.toLong()
    is SnapshotData.Time -> duration.toMillis()
}

fun DisplayableSnapshot.temperature(): Temperature = data.temperature()
/**
 * Time data reports this Int.MIN_VALUE temperature.
 */
private val minTemperature = Temperature(Int.MIN_VALUE)

fun SnapshotData.temperature() = when (this) {
    is SnapshotData.Temp -> value
    is SnapshotData.Time -> minTemperature
}

/**
 * This session's id wins when non-null; otherwise the other session's id is used.
 */
fun SessionSnapshots.mergeSessions(
    other: SessionSnapshots,
    joinTheseSlots: Set<CookTarget>
): SessionSnapshots = copy(
    cookHistorySessionId = listOfNotNull(cookHistorySessionId, other.cookHistorySessionId).firstOrNull(),
    descriptors = descriptors + other.descriptors,
    cavity = cavity.joinDataSets(other.cavity),
    slots = slots.mergeSlots(other.slots, joinTheseSlots),
    timers = timers + other.timers
)

/** For slots in [joinThese], the last segment of this map is joined with the first segment of [thatMap]. */
private fun Map<CookTarget, List<SnapshotDataSet>>.mergeSlots(
    thatMap: Map<CookTarget, List<SnapshotDataSet>>,
    joinThese: Set<CookTarget>
) = (keys + thatMap.keys).associateWith { slot ->
    val thisTrailsMap = this[slot]
        ?.let(List<SnapshotDataSet>::sortSegmentsById) ?: emptyList<SnapshotDataSet>()
    // A slot missing from either map contributes an empty list.
    val thatLeadsMap = thatMap[slot]
        ?.let(List<SnapshotDataSet>::sortSegmentsById) ?: emptyList<SnapshotDataSet>()
    // For this [A, B] and that [C, D], a joined slot gives [A, B joined with C, D], while an
    // unjoined slot gives [A, B, C, D].
    if (joinThese.contains(slot)) {
        // An empty data set stands in for a missing edge segment.
        thisTrailsMap.dropLast(1) + (thisTrailsMap.lastOrNull() ?: SnapshotDataSet.empty())
            .joinDataSets(thatLeadsMap.firstOrNull() ?: SnapshotDataSet.empty()) + thatLeadsMap.drop(
            1
        )
    } else {
        thisTrailsMap + thatLeadsMap
    }
}

/**
 * Entries from next replace equal ids. Metadata is null only when both sides lack it; otherwise
 * each bound is the min or max over the sides that have one.
 */
fun SnapshotDataSet.joinDataSets(next: SnapshotDataSet): SnapshotDataSet =
    (snapshotMap.toSortedMap().apply { putAll(next.snapshotMap) }).let { snapshotMap ->
        SnapshotDataSet(
            snapshotMap = snapshotMap,
            metadata = if (metadata == null && next.metadata == null) null
            else SnapshotDataSet.Metadata(
                minTime = listOfNotNull(metadata?.minTime, next.metadata?.minTime).minOf { it },
                maxTime = listOfNotNull(metadata?.maxTime, next.metadata?.maxTime).maxOf { it },
                minData = listOfNotNull(metadata?.minData, next.metadata?.minData)
                    .minByOrNull { it.comparableValue() }!!,
                maxData = listOfNotNull(metadata?.maxData, next.metadata?.maxData)
                    .maxByOrNull { it.comparableValue() }!!
            )
        )
    }

fun SnapshotDataSet.withPair(pair: Pair<SnapshotId, DisplayableSnapshot>): SnapshotDataSet = joinDataSets(pair.toDataSet())

/**
 * Orders segments by their first key, so each segment must be non-empty or first() throws.
 */
private fun List<SnapshotDataSet>.sortSegmentsById(): List<SnapshotDataSet> =
    sortedWith { o1: SnapshotDataSet, o2: SnapshotDataSet ->
        compareValues(
            o1.snapshotMap.keys.first(), o2.snapshotMap.keys.first()
        )
    }

/**
 * Starts from an empty set and joins each entry as its own one-entry data set.
 */
fun Map<SnapshotId, DisplayableSnapshot>.toDataSet(): SnapshotDataSet =
    fold(SnapshotDataSet.empty()) { dataSet, mapEntry: Map.Entry<SnapshotId, DisplayableSnapshot> ->
        dataSet.joinDataSets((mapEntry.key to mapEntry.value).toDataSet())
    }

/**
 * A timer spans from its time to time plus duration, so a start of 12:00 with 90 s gives a maxTime
 * of 12:01:30.
 */
fun Pair<SnapshotId, DisplayableSnapshot>.toDataSet(): SnapshotDataSet = let { (id, snapshot) ->
    val (minTime, maxTime) = when (val data = snapshot.data) {
        is SnapshotData.Temp -> snapshot.time to snapshot.time
        is SnapshotData.Time -> snapshot.time to snapshot.time + data.duration
    }
    SnapshotDataSet(
        snapshotMap = mapOf(id to snapshot),
        metadata = SnapshotDataSet.Metadata(
            minTime = minTime,
            maxTime = maxTime,
            minData = snapshot.data,
            maxData = snapshot.data
        )
    )
}
