/*
 * Wraps a snapshot and its id as a Sample, taking the sample's coordinates from the snapshot.
 */
package com.zensaro.sdk.cloud.snapshots

import com.zensaro.cookhistory.DisplayableSnapshot
import com.zensaro.cookhistory.SnapshotId
import com.zensaro.sampling.Sample

internal data class SnapshotSample(
    val id: SnapshotId,
    val snapshot: DisplayableSnapshot,
) : Sample {
    /**
     * Both coordinates are read once at construction, not on each access.
     */
    override val x = snapshot.x
    override val y = snapshot.y
}
