/*
 * Downsamples history pages from the server in bounded windows. Each call merges a page into the
 * open window. Once the window passes the threshold, it is made displayable, downsampled to the
 * target size, folded into the accumulated result, and a new window starts. Each call returns the
 * accumulated data joined with whatever window is still open.
 */
package com.syrerex.sdk.cloud.snapshots

import com.syrerex.cookhistory.CookHistorySession
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.joinSessions
import com.syrerex.model.ProbeTarget
import com.syrerex.sampling.DownsampleSessionSnapshotsAction
import com.syrerex.sampling.needsDownsampling
import com.syrerex.sampling.toDisplayable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SlidingWindowDownsampler(private val downsampleAction: DownsampleSessionSnapshotsAction,
                               private val threshold: Int,
                               private val target: Int):
    GetSnapshotsFromServerAction.SnapshotAccumulator {

    /**
     * Serializes calls, because every call reads and reassigns the fields below.
     */
    private val mutex = Mutex()
    private var window = SessionSnapshots.create()
    private var accumulated = SessionSnapshots.create()
    /**
     * Holds the first slots of the page that opened the current window; they are used when that
     * window is joined onto the accumulated data.
     */
    private var pendingFirstSlots: Set<ProbeTarget> = setOf()
    private var previousLastSlots: Set<ProbeTarget> = setOf()
    private var pendingLastSlots: Set<ProbeTarget> = setOf()

    override suspend fun accumulate(page: CookHistorySession,
                                    firstSlots: Set<ProbeTarget>,
                                    lastSlots: Set<ProbeTarget>): SessionSnapshots {
        return addSnapshots(page.snapshots, firstSlots, lastSlots)
    }

    // Collects pages into the current window; once it grows past the threshold it is downsampled
    // and appended to the accumulated result.
    suspend fun addSnapshots(snapshots: SessionSnapshots,
                             firstSlots: Set<ProbeTarget>,
                             lastSlots: Set<ProbeTarget>): SessionSnapshots = mutex.withLock {
        // Only the first page of a window sets this, so later pages keep it.
        if (window.isEmpty) pendingFirstSlots = firstSlots
        // The previous page's last slots and this page's first slots are passed together as the
        // join set across the page boundary.
        window = window.joinSessions(snapshots, previousLastSlots union firstSlots)
        previousLastSlots = lastSlots
        if (window.needsDownsampling(threshold)) {
            window = window.toDisplayable()
            val downsampled = downsampleAction(window, target)
            accumulated = accumulated.joinSessions(downsampled, pendingLastSlots union pendingFirstSlots)
            window = SessionSnapshots.create()
            // The next window starts after this page, so this page's last slots become the
            // boundary for the next flush.
            pendingLastSlots = lastSlots
            // The window is empty here, so the result is the accumulated data alone.
            accumulated.joinSessions(window, pendingLastSlots union pendingFirstSlots)
        } else {
            // Returns the join without assigning it to accumulated, so the open window can still
            // be downsampled later.
            accumulated.joinSessions(window, pendingLastSlots union pendingFirstSlots)
        }
    }
}
