/*
 * Wraps a snapshot with its id as a Sample, taking both sample coordinates from the snapshot.
 */
package com.zensaro.sdk.cloud.snapshots

import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.sampling.Sample

internal data class SnapshotSample(
    val id: SnapshotId,
    val snapshot: DisplayableSnapshot,
) : Sample {
    /**
     * Both coordinates are read once when the object is built, not on each access.
     */
    override val xSample = snapshot.xSample
    override val ySample = snapshot.ySample
}
