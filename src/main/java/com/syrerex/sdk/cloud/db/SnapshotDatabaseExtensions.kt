/*
 * Converts cook-history snapshots between stored SnapshotEntity rows and the in-memory snapshot
 * types, in both directions. On the read path, toDataPoints groups one boot's rows by
 * timeSinceBoot into data points, and toSessionSnapshots then folds a session's data points,
 * across boots, into one SessionSnapshots of cavity, probe and timer data sets. On the write path,
 * toSnapshotEntityForTarget picks the slot columns for a cook target and toSnapshotEntity fills in
 * the label, timer id, data type and value. The encoding in toSnapshotEntity and the decoding in
 * toSnapshotPair must stay in step: milli-Celsius for temperatures and milliseconds for times.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotData
import com.syrerex.cookhistory.SnapshotDataPoint
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.cookhistory.SnapshotLabel
import com.syrerex.cookhistory.SnapshotTimestampRepository
import com.syrerex.cookhistory.plus
import com.syrerex.cookhistory.fromPair
import com.syrerex.model.CookTarget
import com.syrerex.model.NoTarget
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget
import java.time.Duration
import java.util.Comparator

/**
 * A data point holds its snapshots as untyped pairs of snapshot id and snapshot.
 */
@Suppress("UNCHECKED_CAST")
private fun Pair<*, *>.toSnapshotDataSet(): SnapshotDataSet = (this as Pair<SnapshotId, DisplayableSnapshot>).fromPair()

/**
 * Rebuilds the cook target from the slot columns. Cavity and NONE rows have no target, and a
 * wireless probe row lacking either serial or SKU yields null, so toDataPoints drops it.
 */
private fun SnapshotEntity.toCookTarget(): CookTarget? = when (slotType) {
    SnapshotSlotType.NONE,
    SnapshotSlotType.CAVITY -> null

    SnapshotSlotType.WIRED_PROBE -> WiredProbeTarget.fromSlotIndex(slotIndex)
    SnapshotSlotType.WIRELESS_PROBE -> {
        val serial = slotSerial ?: return null
        val sku = slotSku ?: return null
        PortableProbeTarget(slotIndex, serial, sku)
    }

    SnapshotSlotType.TIMER -> TimerTarget.fromSlotIndex(slotIndex)
}

/**
 * Folds data points from any number of boots into one SessionSnapshots. Points are ordered by boot
 * count and then by time since boot, so each probe's snapshots merge in time order. All cavity
 * snapshots merge into one data set, while each timer keeps only the snapshot from its last point.
 */
fun List<SnapshotDataPoint>.toSessionSnapshots(cookHistorySessionId: String): SessionSnapshots {
    var cavity = SnapshotDataSet.empty()
    val probes = LinkedHashMap<CookTarget, MutableList<SnapshotDataSet>>()
    val timers = LinkedHashMap<CookTarget, SnapshotDataSet>()
    var thisBootTargets: Set<CookTarget> = emptySet()
    var currentBootCount: Long? = null

    val sorted = sortedWith(
        Comparator.comparing(SnapshotDataPoint::bootCount).thenComparing(SnapshotDataPoint::timeSinceBoot)
    )
    for (point in sorted) {
        // Targets are tracked per boot; a new boot starts with an empty set
        if (currentBootCount == null || currentBootCount != point.bootCount) {
            thisBootTargets = emptySet()
            currentBootCount = point.bootCount
        }

        point.cavity?.toSnapshotDataSet()?.let { dataSet ->
            cavity = cavity.plus(dataSet)
        }
        for ((cookTarget, snapshot) in point.byCookTarget) {
            when (cookTarget) {
                is ProbeTarget -> {
                    val dataSets = probes.getOrPut(cookTarget) { mutableListOf() }
                    // A target already seen in this boot continues its last data set
                    val seen = cookTarget in thisBootTargets
                    // For example, a probe present at two points of boot 1 and one point of boot 2
                    // ends with two data sets: boot 1's two snapshots merged, then boot 2's alone.
                    val previous = if (seen) {
                        dataSets.lastOrNull() ?: SnapshotDataSet.empty()
                    } else {
                        thisBootTargets = thisBootTargets + cookTarget
                        SnapshotDataSet.empty()
                    }
                    val combined = previous.plus(snapshot.toSnapshotDataSet())
                    // Replaces the last data set when continuing within the boot, otherwise starts
                    // a new one.
                    if (seen && dataSets.isNotEmpty()) dataSets[dataSets.lastIndex] = combined else dataSets.add(combined)
                }

                is TimerTarget -> {
                    // Each later point overwrites the timer's data set, so only the last snapshot
                    // survives.
                    timers[cookTarget] = snapshot.toSnapshotDataSet()
                }

                else -> {}
            }
        }
        // Marks every target of this point as seen for the rest of the boot, timers and other
        // targets included.
        thisBootTargets = thisBootTargets union point.byCookTarget.keys
    }

    return SessionSnapshots(
        cookHistorySessionId,
        emptySet(),
        cavity,
        probes,
        timers,
    )
}

private fun SnapshotEntity.toSnapshotPair(
    timestampRepository: SnapshotTimestampRepository,
    bootCount: Long,
    cookHistorySessionId: String,
): Pair<SnapshotId, DisplayableSnapshot>? {
    // The id ties the snapshot to the session, the caller's boot count and the row's time since
    // boot.
    val key = SnapshotId(cookHistorySessionId, bootCount, timeSinceBoot)
    val value = DisplayableSnapshot(
        timestampRepository,
        bootCount,
        timeSinceBoot,
        data = when (dataType) {
            // dataValue holds milli-Celsius, as written by toSnapshotEntity.
            SnapshotDataType.TEMPERATURE -> SnapshotData.Temp(Temperature.fromMilliCelsius(dataValue.toInt()))
            // A time row without a timer id is dropped. Its label is the stored program title when
            // present, else the timer slot, or NoTarget if the slot index maps to no timer.
            SnapshotDataType.TIME -> SnapshotData.Time(
                timerId = timerId ?: return null,
                duration = Duration.ofMillis(dataValue),
                label = slotLabel?.let { label -> SnapshotLabel.Program(label) }
                    ?: SnapshotLabel.Slot(TimerTarget.fromSlotIndex(slotIndex) ?: NoTarget)
            )

            // Rows of unknown type produce no snapshot.
            SnapshotDataType.UNKNOWN -> return null
        }
    )

    return key to value
}

/**
 * Groups rows of a single boot into data points, one per distinct timeSinceBoot, each tagged with
 * the given boot count. For example, rows at 5 s, 5 s and 7 s give two points. An empty list gives
 * an empty result.
 */
fun List<SnapshotEntity>.toDataPoints(
    timestampRepository: SnapshotTimestampRepository,
    bootCount: Long,
    cookHistorySessionId: String,
): List<SnapshotDataPoint> {
    val collectedDataPoints = mutableListOf<SnapshotDataPoint>()
    var byCookTarget: Map<CookTarget, Pair<SnapshotId, DisplayableSnapshot>> = emptyMap()
    var currentTimeSinceBoot: Duration? = null
    var cavity: Pair<SnapshotId, DisplayableSnapshot>? = null

    for (entity in sortedBy { it.timeSinceBoot }) {
        if (currentTimeSinceBoot == null) {
            currentTimeSinceBoot = entity.timeSinceBoot
        }
        // Entities sharing a timeSinceBoot form one data point
        if (currentTimeSinceBoot != entity.timeSinceBoot) {
            // Flushes the finished group before starting the next one.
            collectedDataPoints += SnapshotDataPoint(
                bootCount = bootCount,
                timeSinceBoot = currentTimeSinceBoot,
                cavity = cavity,
                byCookTarget = byCookTarget,
            )
            currentTimeSinceBoot = entity.timeSinceBoot
            byCookTarget = emptyMap()
            cavity = null
        }

        when (entity.slotType) {
            SnapshotSlotType.NONE -> {}

            SnapshotSlotType.CAVITY -> {
                // A later cavity row at the same time replaces an earlier one, and a row whose
                // data cannot be converted leaves the cavity null.
                cavity = entity.toSnapshotPair(timestampRepository, bootCount, cookHistorySessionId)
            }

            SnapshotSlotType.WIRED_PROBE,
            SnapshotSlotType.WIRELESS_PROBE,
            SnapshotSlotType.TIMER -> {
                val cookTarget = entity.toCookTarget()
                val snapshotPair = entity.toSnapshotPair(timestampRepository, bootCount, cookHistorySessionId)
                // Rows whose target or data cannot be rebuilt are skipped, and a repeated target
                // at the same time keeps the later row.
                if (cookTarget != null && snapshotPair != null) {
                    byCookTarget = byCookTarget + (cookTarget to snapshotPair)
                }
            }
        }
    }

    // Emits the last group, which the loop never flushes; this is skipped when there were no rows.
    if (currentTimeSinceBoot != null) {
        collectedDataPoints += SnapshotDataPoint(
            bootCount = bootCount,
            timeSinceBoot = currentTimeSinceBoot,
            cavity = cavity,
            byCookTarget = byCookTarget,
        )
    }
    return collectedDataPoints
}

/**
 * Writes a snapshot back as a row. Only timeSinceBoot is taken from the id; session and boot are
 * carried by bootTimeId. Slot labels are not stored, because toSnapshotPair rebuilds them from the
 * slot index, so only program titles go into slotLabel.
 */
fun Pair<SnapshotId, DisplayableSnapshot>.toSnapshotEntity(
    bootTimeId: Long,
    slotType: SnapshotSlotType,
    slotIndex: Int,
    slotSerial: String?,
    slotSku: String?,
): SnapshotEntity {
    val key = first
    val data = second.data
    val timeSinceBoot = key.timeSinceBoot
    // timerId is stored only for timer slots holding time data.
    return SnapshotEntity(
        bootTimeId = bootTimeId,
        timeSinceBoot = timeSinceBoot,
        slotType = slotType,
        slotIndex = slotIndex,
        slotSerial = slotSerial,
        slotSku = slotSku,
        slotLabel = when (data) {
            is SnapshotData.Time -> (data.label as? SnapshotLabel.Program)?.title
            is SnapshotData.Temp -> null
        },
        timerId = if (slotType == SnapshotSlotType.TIMER && data is SnapshotData.Time) data.timerId else null,
        dataType = when (data) {
            is SnapshotData.Temp -> SnapshotDataType.TEMPERATURE
            is SnapshotData.Time -> SnapshotDataType.TIME
        },
        dataValue = when (data) {
            is SnapshotData.Temp -> data.value.milliCelsius.toLong()
            is SnapshotData.Time -> data.duration.toMillis()
        },
    )
}

/**
 * Chooses the slot columns for a target. It returns null for timed targets and for any target that
 * is not a SlottedCookTarget.
 */
fun Pair<SnapshotId, DisplayableSnapshot>.toSnapshotEntityForTarget(
    bootTimeId: Long,
    target: CookTarget,
): SnapshotEntity? {
    // The TimedTarget branch comes before TimerTarget, so a target matching both returns null.
    val slotType = when (target) {
        is WiredProbeTarget -> SnapshotSlotType.WIRED_PROBE
        is PortableProbeTarget -> SnapshotSlotType.WIRELESS_PROBE
        is TimedTarget -> return null
        is TimerTarget -> SnapshotSlotType.TIMER
        else -> SnapshotSlotType.NONE
    }

    if (target !is SlottedCookTarget) return null

    // Serial number and SKU are filled only for portable probes, which toCookTarget needs in order
    // to rebuild them.
    val portableTarget = target as? PortableProbeTarget
    return toSnapshotEntity(bootTimeId, slotType, target.slotIndex, portableTarget?.serialNumber, portableTarget?.sku)
}
