/*
 * Downsamples a session's snapshots on the default dispatcher so each sensor fits a sample budget.
 * Every map is turned into a sample list, passed to the downsample action with a threshold, and
 * rebuilt as a sorted map. The cavity gets the whole budget, while each slot splits it across its
 * data sets. All jobs start before any is awaited, and only cavity and slots change in the
 * returned copy.
 */
package com.zensaro.sdk.cloud.snapshots

import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.cookhistory.fromMap
import com.syrerex.model.CookTarget
import com.syrerex.sampling.DownsampleAction
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging
import java.util.SortedMap
import kotlin.math.roundToInt

/**
 * Reduces the size of session snapshots by downsampling each data set (cavity + each slot's data sets)
 * to maximize fidelity given the limited number of samples.
 */
internal class DownsampleSessionSnapshotsAction(
    private val dispatcherProvider: DispatcherProvider,
    internal val downsampleAction: DownsampleAction,
) {
    suspend fun downsample(
        input: SessionSnapshots,
        maxSampleCountPerSensor: Int,
    ): SessionSnapshots = withContext(dispatcherProvider.default) {
        // Started without awaiting so the cavity job runs alongside the slot jobs; its threshold
        // is the full budget, not a share of it.
        val cavityData: Deferred<SortedMap<SnapshotId, DisplayableSnapshot>> = async {
            downsampleAction.downsample(
                input = input.cavity.map.toSampleList(),
                threshold = maxSampleCountPerSensor
            ).toSortedMap()
        }
        val slotData: Map<CookTarget, List<Deferred<SortedMap<SnapshotId, DisplayableSnapshot>>>> =
            input.slots.mapValues { (_, dataSets) ->
                val origSampleCount = dataSets.countSamples()
                // Ratio of the budget to the slot's total samples, capped at 1 so a small slot is
                // never asked to grow; a budget of 500 over 2000 samples gives 0.25.
                val targetSampleCount: Float = (maxSampleCountPerSensor.toFloat() / origSampleCount)
                    .coerceAtMost(1f)
                dataSets.map { dataSet ->
                    async {
                        // Each data set gets its proportional share but at least 2: with ratio
                        // 0.25 an 800-sample set gets 200, while a 3-sample set gets round(0.75) =
                        // 1, raised to 2.
                        downsampleAction.downsample(
                            input = dataSet.map.toSampleList(),
                            threshold = (dataSet.map.size * targetSampleCount)
                                .roundToInt()
                                .coerceAtLeast(2),
                        ).toSortedMap()
                    }
                }
            }
        // Awaiting happens only here, after every job has been launched; each slot's list keeps
        // its original data set order.
        input.copy(
            cavity = cavityData.await().fromMap(),
            slots = slotData.mapValues { (_, dataSet) ->
                dataSet.map { it.await().fromMap() }
            },
        ).also {
            log.debug {
                listOf(
                    "Downsampled session ${input.cookHistorySessionId}",
                    "Descriptors: ${input.descriptors}",
                    "Cavity: ${input.cavity.map.size} -> ${it.cavity.map.size}",
                ).plus(
                    it.slots.map { (target, dataSets) ->
                        val origSamples = input.slots[target]?.countSamples()
                        val newSamples = dataSets.countSamples()
                        "$target: $origSamples -> $newSamples"
                    }
                ).joinToString(separator = " | ")
            }
        }
    }

    companion object {
        private val log = logging("DownsampleSnapshots")
    }
}
