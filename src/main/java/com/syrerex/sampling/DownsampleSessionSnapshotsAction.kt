/*
 * Downsamples a session's cavity series and every slot data set concurrently on the default
 * dispatcher, then returns a copy of the session holding the reduced data. The cavity is cut to
 * the maximum count directly, while each slot's data sets share one scale factor so their combined
 * size stays near that maximum. Each series is turned into a sample list, reduced by the
 * triangle-based selection, rebuilt into an id-sorted map and converted back with fromMap. Every
 * async job is started before any is awaited, so all the series are reduced in parallel.
 */
package com.syrerex.sampling

import org.lighthousegames.logging.logging
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.fromMap
import com.syrerex.util.DispatcherProvider
import kotlin.math.roundToInt
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class DownsampleSessionSnapshotsAction(
    private val dispatcherProvider: DispatcherProvider,
    private val downsampleAction: DownsampleAction
) {
    companion object {
        private val log = logging("DownsampleSnapshots")
    }

    suspend operator fun invoke(
        input: SessionSnapshots,
        maxSampleCountPerSensor: Int
    ): SessionSnapshots = withContext(dispatcherProvider.default) {
        val deferredCavity = async {
            val samples = input.cavity.map.toSnapshotSamples()
            downsampleAction.downsample(samples, maxSampleCountPerSensor)
                .toSortedMap()
        }

        val deferredSlots = input.slots.entries.associate { (cookTarget, dataSet) ->
            val totalPoints = dataSet.countPoints()
            // The scale comes from the slot's total across all its data sets, not from each set
            // alone. For example, a maximum of 100 over 400 points gives 0.25. A slot with no
            // points divides by zero and gives Infinity, which is clamped to 1.
            val scale = (maxSampleCountPerSensor.toFloat() / totalPoints).coerceAtMost(1f)
            cookTarget to dataSet.map { snapshotDataSet ->
                async {
                    val samples = snapshotDataSet.map.toSnapshotSamples()
                    // With the scale of 0.25, a set of 120 points is asked for 30 samples. The
                    // floor of 2 keeps at least the first and last points of a set larger than 2,
                    // because downsample returns those two for a threshold of 2.
                    val pointsToSample = (snapshotDataSet.map.size * scale).roundToInt().coerceAtLeast(2)
                    downsampleAction.downsample(samples, pointsToSample)
                        .toSortedMap()
                }
            }
        }

        // The cavity is awaited only after every slot job has been launched, so this wait does not
        // hold back the slot work.
        val downsampledCavity = deferredCavity.await().fromMap()

        val downsampledSlots = deferredSlots.entries
            .associate { (cookTarget, snapshotDataSetDeferred) ->
                cookTarget to snapshotDataSetDeferred.map { it.await().fromMap() }
            }

        // One debug line is built, joining the session id, the descriptors and before/after point
        // counts for the cavity and each slot with " | ".
        log.debug {
            (listOf(
                "Downsampled session ${input.cookHistorySessionId}",
                "Descriptors: ${input.descriptors}",
                "Cavity: ${input.cavity.map.size} -> ${downsampledCavity.map.size}"
            ) + downsampledSlots.map { (cookTarget, dataSet) ->
                val originalPoints = input.slots[cookTarget]?.countPoints()
                val downsampledPoints = dataSet.countPoints()
                "$cookTarget: $originalPoints -> $downsampledPoints"
            }).joinToString(" | ")
        }

        input.copy(
            cavity = downsampledCavity,
            slots = downsampledSlots
        )
    }

}
