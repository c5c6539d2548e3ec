/*
 * Bundles everything collected for one cook session: cavity data, per-target slot and timer data,
 * and a set of status descriptors.
 */
package com.syrerex.cookhistory

import com.syrerex.model.CookTarget

/**
 * In-memory holder for all snapshot data collected during a session.
 */
data class SessionSnapshots(
    val cookHistorySessionId: String?,
    val descriptors: Set<Descriptor>,
    val cavity: SnapshotDataSet,
    val slots: Map<CookTarget, List<SnapshotDataSet>>,
    val timers: Map<CookTarget, SnapshotDataSet>,
) {
    enum class Descriptor {
        LIVE,
        SERVER_SUCCESSFUL,
        SERVER_FAILED,
        SERVER_RELOADING,
    }

    companion object {
        /**
         * The session id defaults to null.
         */
        fun create(cookHistorySessionId: String? = null): SessionSnapshots =
            SessionSnapshots(
                cookHistorySessionId = cookHistorySessionId,
                descriptors = emptySet(),
                cavity = SnapshotDataSet.empty(),
                slots = emptyMap(),
                timers = emptyMap(),
            )
    }

    /**
     * Only the three data collections count here, so descriptors and the session id are ignored. A
     * slot mapped to an empty list still makes this false.
     */
    val isEmpty: Boolean
        get() = cavity.map.isEmpty() && slots.isEmpty() && timers.isEmpty()
}
