/*
 * Wraps a snapshot with its id so chosen points can be rebuilt into an id-keyed map.
 */
package com.syrerex.sampling

import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SnapshotId

internal data class SnapshotSample(
    val id: SnapshotId,
    val snapshot: DisplayableSnapshot
) : Sample {
    override val xSample = snapshot.xSample
    override val ySample = snapshot.ySample
}
