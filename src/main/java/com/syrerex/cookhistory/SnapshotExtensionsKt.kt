/*
 * Builds, merges, splits and describes sorted sets of cook-history snapshots keyed by SnapshotId.
 * Single snapshots become one-entry sets through fromPair, and fromMap, addPair and mergeAll
 * combine them through plus. plus unions the sorted maps and widens the min/max metadata. rangeOf
 * reads the first and last keys, overlaps compares those ranges, and both takeOverlapping and
 * splitAround rely on them. joinSessions and joinTargets stitch two SessionSnapshots together, and
 * the describe functions build log strings.
 */
package com.syrerex.cookhistory

import com.syrerex.model.CookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.toFahrenheitString
import com.syrerex.util.formatInstant
import java.time.Duration
import java.util.SortedMap

/**
 * Lowest possible Int, returned by dataTemperature for time snapshots, which carry no temperature.
 */
private val UNKNOWN_TEMPERATURE = Temperature(Integer.MIN_VALUE)

private val ZERO_DURATION = Duration.ZERO

/**
 * Joins the three fields with the default ", " separator, with timeSinceBoot written in
 * milliseconds.
 */
internal fun SnapshotId.describeId(): String = listOf(
    "bootCount=" + this.bootCount,
    "timeSinceBoot=" + this.timeSinceBoot.toMillis(),
    "session=" + this.cookHistorySessionId
).joinToString()

internal fun Map.Entry<SnapshotId, DisplayableSnapshot>.describeEntry(): String {
    // The wall-clock instant comes from the key's boot count and the snapshot's own time since
    // boot.
    val instant = (this.value.timestampRepository.calculateSnapshotTimestamp(
        this.key.bootCount,
        this.value.timeSinceBoot
    ))
    return "(" + this.key.describeId() + ", " + instant.formatInstant() + ", " + this.value.data.describeData() + ")"
}

/**
 * Keeps only Time entries, keyed by timeSinceBoot and sorted ascending. If two timers share a
 * timeSinceBoot, toMap keeps the one met later.
 */
internal fun SnapshotDataSet.indexByTime(): SortedMap<Duration, SnapshotData.Time> {
    val entries = this.map.values
    return entries
        .mapNotNull { entry: DisplayableSnapshot ->
            (entry.data as? SnapshotData.Time)?.let { time -> entry.timeSinceBoot to time }
        }
        .toMap()
        .toSortedMap()
}

/**
 * Gives the first match in ascending timeSinceBoot order, or null. A timer dropped by indexByTime
 * because of a shared time is never found.
 */
internal fun SnapshotDataSet.findByTimerId(timerId: Int): Pair<Duration, SnapshotData.Time>? =
    this.indexByTime().entries
        .firstOrNull { entry: Map.Entry<Duration, SnapshotData.Time> -> entry.value.timerId == timerId }
        ?.toPair()

/**
 * The candidates are the first entry of the cavity set, of each slot's first set and of each timer
 * set. This takes each sorted map's smallest id and assumes slot lists are ordered by first id.
 * The result is null when every set is empty.
 */
internal fun SessionSnapshots.earliestSnapshot(): Pair<SnapshotId, DisplayableSnapshot>? {
    val pairs = listOfNotNull(this.cavity.map.entries.firstOrNull())
    val pairs1 = this.slots.values
        .mapNotNull { v -> v.firstOrNull()?.map?.entries?.firstOrNull() }
    val pairs2 = this.timers.values
        .mapNotNull { v -> v.map.entries.firstOrNull() }
    return (pairs + pairs1 + pairs2)
        .minByOrNull { (id, _) -> id }
        ?.toPair()
}

/**
 * Mirrors earliestSnapshot with last entries and the largest SnapshotId.
 */
internal fun SessionSnapshots.latestSnapshot(): Pair<SnapshotId, DisplayableSnapshot>? {
    val pairs = listOfNotNull(this.cavity.map.entries.lastOrNull())
    val pairs1 = this.slots.values
        .mapNotNull { v -> v.lastOrNull()?.map?.entries?.lastOrNull() }
    val pairs2 = this.timers.values
        .mapNotNull { v -> v.map.entries.lastOrNull() }
    return (pairs + pairs1 + pairs2)
        .maxByOrNull { (id, _) -> id }
        ?.toPair()
}

// Collects the consecutive sets overlapping the segment; if none overlaps, the first set starting after it.
internal fun List<SnapshotDataSet>.takeOverlapping(segment: SnapshotDataSet): List<IndexedValue<SnapshotDataSet>> {
    val indexedSets = this.withIndex()
    // An empty segment has no range, so nothing can overlap it.
    val range = segment.rangeOf() ?: return emptyList()
    var accumulated: List<IndexedValue<SnapshotDataSet>> = emptyList()
    // Assumes sets are ordered by range. For segment 5..8 and sets 1..3, 4..6, 7..9, 10..12, it
    // collects indices 1 and 2, then stops at 10..12. For segment 5..5 and sets 1..3, 7..9, it
    // returns only 7..9.
    for (indexedSet in indexedSets) {
        val range2 = indexedSet.value.rangeOf() ?: continue
        if (range overlaps range2) {
            accumulated = accumulated + indexedSet
        } else if (accumulated.isEmpty() && range.endInclusive < range2.start) {
            return accumulated + indexedSet
        } else if (accumulated.isNotEmpty()) {
            break
        }
    }
    return accumulated
}

/**
 * If the earliest id lives only in the cavity or timers, no slot contains it and the set is empty.
 */
internal fun SessionSnapshots.targetsAtEarliest(): Set<CookTarget> {
    val earliestSnapshot = earliestSnapshot()
    return earliestSnapshot?.first
        ?.let { this.targetsWithSnapshot(it) }
        .orEmpty()
}

internal fun SessionSnapshots.targetsAtLatest(): Set<CookTarget> {
    val latestSnapshot = latestSnapshot()
    return latestSnapshot?.first
        ?.let { this.targetsWithSnapshot(it) }
        .orEmpty()
}

/**
 * Searches every set in each slot's list, not only the first or last.
 */
internal fun SessionSnapshots.targetsWithSnapshot(id: SnapshotId): Set<CookTarget> = this.slots.keys
    .filter { t ->
        (this.slots[t] ?: emptyList()).any { set -> set.map.containsKey(id) }
    }
    .toSet()

/**
 * Left fold from an empty set, so an empty list gives SnapshotDataSet.empty(). Later sets
 * overwrite equal ids.
 */
internal fun List<SnapshotDataSet>.mergeAll(): SnapshotDataSet = this
    .fold(SnapshotDataSet.empty(), { first, second: SnapshotDataSet -> first.plus(second) })

/**
 * Puts time (milliseconds) and temperature (milli-Celsius) on one Long scale, so plus can pick min
 * and max data.
 */
private fun SnapshotData.toComparableMillis(): Long =
    when (this) {
        is SnapshotData.Time -> this.duration.toMillis()
        is SnapshotData.Temp -> this.value.milliCelsius.toLong()
    }

/**
 * A one-entry set gives the range id..id.
 */
internal fun SnapshotDataSet.rangeOf(): ClosedRange<SnapshotId>? = if (this.map.isEmpty()) {
    null
} else {
    this.map.firstKey()..this.map.lastKey()
}

internal val DisplayableSnapshot.temperature: Temperature get() = this.data.dataTemperature

internal val SnapshotData.dataTemperature: Temperature
    get() =
        when (this) {
            is SnapshotData.Temp -> this.value
            is SnapshotData.Time -> UNKNOWN_TEMPERATURE
        }

/**
 * Touching endpoints count: 1..5 and 5..9 overlap, while 1..4 and 5..9 do not. Checking both
 * directions also catches one range lying wholly inside the other.
 */
internal infix fun ClosedRange<SnapshotId>.overlaps(other: ClosedRange<SnapshotId>): Boolean =
    other.contains(this.start) ||
            other.contains(this.endInclusive) ||
            this.contains(other.start) ||
            this.contains(other.endInclusive)

/**
 * The session id comes from this session, or from other when this one has none. The cavity sets
 * merge through plus, and slots are joined per target.
 */
internal fun SessionSnapshots.joinSessions(
    other: SessionSnapshots,
    joinTheseSlots: Set<CookTarget>
): SessionSnapshots = this.copy(
    cookHistorySessionId = listOfNotNull(
        this.cookHistorySessionId,
        other.cookHistorySessionId
    ).firstOrNull(),
    descriptors = this.descriptors + other.descriptors,
    cavity = this.cavity + other.cavity,
    slots = joinTargets(this.slots, other.slots, joinTheseSlots),
    timers = this.timers + other.timers,
)

/**
 * Targets from either map appear in the result, and each list is sorted by first id before
 * joining.
 */
private fun joinTargets(
    previous: Map<CookTarget, List<SnapshotDataSet>>,
    next: Map<CookTarget, List<SnapshotDataSet>>,
    joinThese: Set<CookTarget>
): Map<CookTarget, List<SnapshotDataSet>> = (previous.keys + next.keys).associateWith { c ->
    val prevTarget = previous[c]?.sortByFirstId() ?: listOf()
    val nextTarget = next[c]?.sortByFirstId() ?: listOf()
    if (joinThese.contains(c)) {
        // The last set before the join and the first set after it become one.
        val prevLast = prevTarget.lastOrNull() ?: SnapshotDataSet.empty()
        val nextFirst = nextTarget.firstOrNull() ?: SnapshotDataSet.empty()
        val joined = prevLast.plus(nextFirst)
        prevTarget.dropLast(1).plus(joined) + nextTarget.drop(1)
    } else {
        prevTarget + nextTarget
    }
}

/**
 * Empty inputs return the other set alone. Overlapping sets become one set. For orig 1..10 and
 * repl 4..6, orig's entries in 1..4 and 6..10 are merged with repl's in 4..6. Repl is added last,
 * so it wins at ids 4 and 6, and orig entries strictly between them are dropped.
 */
internal infix fun SnapshotDataSet.splitAround(replacement: SnapshotDataSet): List<SnapshotDataSet> {
    val orig = this.rangeOf() ?: return listOf(replacement)
    val repl = replacement.rangeOf() ?: return listOf(this)
    return if (orig overlaps repl) {
        fun group(source: SnapshotDataSet, range: ClosedRange<SnapshotId>) =
            source.subsetWithin(range) to range
        // On equal starts, the replacement supplies the preceding part, which is then the single
        // id.
        val precedingGroup = if (repl.start <= orig.start) {
            val precedingSection = repl.start..orig.start
            group(replacement, precedingSection)
        } else {
            val precedingSection = orig.start..repl.start
            group(this, precedingSection)
        }
        val followingGroup = if (orig.endInclusive <= repl.endInclusive) {
            val followingSection = orig.endInclusive..repl.endInclusive
            group(replacement, followingSection)
        } else {
            val followingSection = repl.endInclusive..orig.endInclusive
            group(this, followingSection)
        }
        val overlapRange =
            precedingGroup.second.endInclusive..followingGroup.second.start
        val replacementSection = replacement.subsetWithin(overlapRange)
        listOf(precedingGroup.first.plus(followingGroup.first).plus(replacementSection))
    } else {
        // No overlap: keep both, ordered by their first id.
        listOf(this, replacement).sortByFirstId()
    }
}

/**
 * Returns an empty set when there is no data or no overlap, before filtering each key by range
 * membership.
 */
internal fun SnapshotDataSet.subsetWithin(range: ClosedRange<SnapshotId>): SnapshotDataSet {
    val dataRange = this.rangeOf() ?: return SnapshotDataSet.empty()
    if (!(dataRange overlaps range)) {
        return SnapshotDataSet.empty()
    }
    return this.map
        .filter { entry -> entry.key in range }
        .fromMap()
}

/**
 * Empty sets have a null first key, and compareValues puts null first, so they sort to the front.
 * sortedWith is stable for equal keys.
 */
fun List<SnapshotDataSet>.sortByFirstId(): List<SnapshotDataSet> = this.sortedWith(
    { a: SnapshotDataSet, b: SnapshotDataSet ->
        compareValues(
            a.map.keys.firstOrNull(),
            b.map.keys.firstOrNull()
        )
    }
)

/**
 * Rebuilds through fromPair and plus, so the metadata is recomputed from each entry.
 */
internal fun Map<SnapshotId, DisplayableSnapshot>.fromMap(): SnapshotDataSet = this.entries
    .fold(SnapshotDataSet.empty(), { first, e -> first.plus((e.key to e.value).fromPair()) })

/**
 * A time snapshot spans its start plus its duration. For example, 10 min since boot with 5 min
 * duration gives 10..15 min. A temperature is a single point, and the snapshot's data is both its
 * min and max.
 */
internal fun Pair<SnapshotId, DisplayableSnapshot>.fromPair(): SnapshotDataSet {
    val id = this.first
    val snap = this.second
    val start: Duration
    val endInclusive: Duration
    when (snap.data) {
        is SnapshotData.Time -> {
            start = snap.timeSinceBoot
            endInclusive = snap.timeSinceBoot.plus((snap.data as SnapshotData.Time).duration)
        }

        is SnapshotData.Temp -> {
            start = snap.timeSinceBoot
            endInclusive = snap.timeSinceBoot
        }
    }
    return SnapshotDataSet(
        sortedMapOf(id to snap),
        SnapshotDataSet.Metadata(
            minTimeSinceBoot = start,
            maxTimeSinceBoot = endInclusive,
            minData = snap.data,
            maxData = snap.data,
        )
    )
}

/**
 * Copies this map, so neither input changes. putAll lets other's entry win on a duplicate id.
 */
internal operator fun SnapshotDataSet.plus(other: SnapshotDataSet): SnapshotDataSet {
    val map = this.map.toSortedMap()
    map.putAll(other.map)

    var metadata: SnapshotDataSet.Metadata? = null
    // Metadata stays null only when both sides lack it. Otherwise min and max are taken over
    // whichever sides have it.
    if (this.metadata != null || other.metadata != null) {
        val minTimeSinceBoot =
            listOfNotNull(this.metadata?.minTimeSinceBoot, other.metadata?.minTimeSinceBoot)
                .min()
        val maxTimeSinceBoot =
            listOfNotNull(this.metadata?.maxTimeSinceBoot, other.metadata?.maxTimeSinceBoot)
                .max()
        val minData = listOfNotNull(this.metadata?.minData, other.metadata?.minData)
            .minByOrNull { it.toComparableMillis() }!!
        val maxData = listOfNotNull(this.metadata?.maxData, other.metadata?.maxData)
            .maxByOrNull { it.toComparableMillis() }!!
        metadata = SnapshotDataSet.Metadata(
            minTimeSinceBoot = minTimeSinceBoot,
            maxTimeSinceBoot = maxTimeSinceBoot,
            minData = minData,
            maxData = maxData
        )
    }
    return SnapshotDataSet(map, metadata)
}

internal fun SnapshotDataSet.addPair(pair: Pair<SnapshotId, DisplayableSnapshot>): SnapshotDataSet =
    this.plus(pair.fromPair())

fun SessionSnapshots.describeSession(): String {
    return listOf(
        "session=" + cookHistorySessionId.toString(),
        "descriptors=" + descriptors,
        "cavity=[" + cavity.describeSnapshots() + "]",
        "slots=[" + SessionSnapshotLogger.formatSlots(this.slots) + "]",
        "timers=[" + SessionSnapshotLogger.formatTimers(this.timers) + "]"
    ).joinToString()
}

/**
 * Time shows whole hours and the remaining minutes, with seconds dropped. For example, 95 minutes
 * gives "1h35m".
 */
fun SnapshotData.describeData(): String {
    return when (this) {
        is SnapshotData.Temp -> this.value.toFahrenheitString()
        is SnapshotData.Time -> this.duration.toHours().toString() + "h" + (this.duration.toMinutes() % 60) + "m"
    }
}

/**
 * Sets with several entries show only the first and last, joined by an ellipsis.
 */
fun SnapshotDataSet.describeSnapshots(): String = when (this.map.size) {
    0 -> ""
    1 -> this.map.entries.first().describeEntry()
    else -> this.map.entries.first().describeEntry() + "\u2026" + this.map.entries.last()
        .describeEntry()
}
