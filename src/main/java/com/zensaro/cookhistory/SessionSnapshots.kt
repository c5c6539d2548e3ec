/*
 * Bundles a session's snapshot datasets: one cavity dataset, a list of datasets per slot target
 * and one dataset per timer target, plus a set of descriptor flags.
 */
package com.zensaro.cookhistory

import com.zensaro.model.CookTarget

/**
 * Holds the snapshot datasets for a session.
 */
data class SessionSnapshots(
    val cookHistorySessionId: String?,
    val descriptors: Set<Descriptor>,
    val cavity: SnapshotDataSet,
    val slots: Map<CookTarget, List<SnapshotDataSet>>,
    val timers: Map<CookTarget, SnapshotDataSet>,
) {
    /** indicates whether this holds no snapshot data. */
    val isEmpty: Boolean get() = cavity.map.isEmpty() && slots.isEmpty() && timers.isEmpty()

    enum class Descriptor { LIVE, SERVER_SUCCESSFUL, SERVER_FAILED, SERVER_RELOADING }

    companion object {
        /**
         * Has no descriptors and no data in any dataset, so isEmpty is true for the result.
         */
        fun createEmpty(cookHistorySessionId: String? = null) = SessionSnapshots(
            cookHistorySessionId = cookHistorySessionId,
            descriptors = emptySet(),
            cavity = SnapshotDataSet.empty(),
            slots = emptyMap(),
            timers = emptyMap(),
        )
    }
}
