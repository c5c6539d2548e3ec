/*
 * Collects pages of session snapshots in a window. When the cavity or any slot holds more than
 * threshold samples, the window is downsampled to target per sensor and folded into the
 * downsampled history. A Mutex makes addSnapshots handle one page at a time. Each call returns the
 * history merged with the remaining window, and the slot sets given with each page become
 * mergeSessions overlap slots.
 */
package com.zensaro.sdk.cloud.snapshots

import com.zensaro.cookhistory.CookHistorySession
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.mergeSessions
import com.zensaro.model.CookTarget
import com.zensaro.sdk.cloud.snapshots.GetSnapshotsFromServerAction.SnapshotAccumulator
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Accumulates snapshots from multiple pages and applies downsampling periodically,
 * keeping only a dense recent window at full resolution in memory.
 */
class SlidingWindowDownsampler(
    private val downsampleAction: DownsampleSessionSnapshotsAction,
    private val threshold: Int,
    private val target: Int,
) : SnapshotAccumulator {
    private val mutex = Mutex()
    private var window = SessionSnapshots.createEmpty()
    private var downsampled = SessionSnapshots.createEmpty()
    private var firstSlots: Set<CookTarget> = setOf()
    private var previousLastSlots: Set<CookTarget> = emptySet()
    private var lastSlots: Set<CookTarget> = emptySet()

    suspend fun addSnapshots(
        snapshots: SessionSnapshots,
        firstSlots: Set<CookTarget>,
        lastSlots: Set<CookTarget>,
    ): SessionSnapshots = mutex.withLock {
        // Set first slots if first page
        if (window.isEmpty()) {
            // The window is replaced with createEmpty() after every downsample, so this can run
            // again on later pages, not only the first.
            this.firstSlots = firstSlots
        }

        window = mergeSessions(
            sessionSnapshots = window,
            newSnapshots = snapshots,
            overlapSlots = previousLastSlots + firstSlots,
        )
        // Stored for the next page's merge, where these slots join firstSlots as the overlap.
        previousLastSlots = lastSlots
        return@withLock if (window.exceedsSampleLimit(threshold)) {
            val windowDownsampled = downsampleAction.downsample(
                input = window,
                maxSampleCountPerSensor = target
            )
            downsampled = mergeSessions(
                sessionSnapshots = downsampled,
                newSnapshots = windowDownsampled,
                overlapSlots = this.lastSlots + this.firstSlots,
            )

            // Prepare window for next page
            window = SessionSnapshots.createEmpty()
            // lastSlots is updated only here, so merges into the history use the slots from the
            // page that last caused a downsample.
            this.lastSlots = lastSlots

            // The window was just reset, so this mostly returns the history itself.
            mergeSessions(
                sessionSnapshots = downsampled,
                newSnapshots = window,
                overlapSlots = this.lastSlots + this.firstSlots,
            )
        } else {
            mergeSessions(
                sessionSnapshots = downsampled,
                newSnapshots = window,
                overlapSlots = this.lastSlots + this.firstSlots,
            )
        }
    }

    override suspend fun accumulate(
        page: CookHistorySession,
        firstSlots: Set<CookTarget>,
        lastSlots: Set<CookTarget>
    ): SessionSnapshots = addSnapshots(
        snapshots = page.snapshots,
        firstSlots = firstSlots,
        lastSlots = lastSlots,
    )
}
