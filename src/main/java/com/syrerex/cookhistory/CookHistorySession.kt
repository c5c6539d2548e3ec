/*
 * Describes one cook history session of an appliance: the boot count and time since boot where it
 * begins, its start instant and its snapshots.
 */
package com.syrerex.cookhistory

import java.time.Duration
import java.time.Instant

data class CookHistorySession(
    val applianceId: String,
    val cookHistorySessionId: String?,
    val bootCount: Long,
    val timeSinceBoot: Duration,
    val started: Instant,
    val snapshots: SessionSnapshots
) {
    companion object {
        /**
         * A getter is used because fallbackStart is declared below it, and the getter reads it
         * only at call time, after initialisation.
         */
        val defaultStart: Instant get() = fallbackStart
        /**
         * This is one second before Instant.EPOCH.
         */
        private val fallbackStart = Instant.ofEpochSecond(-1)

        /**
         * The new session starts at defaultStart and gets snapshots created for the same session
         * id.
         */
        fun create(applianceId: String, cookHistorySessionId: String?, bootCount: Long = 0,
                   timeSinceBoot: Duration = Duration.ZERO) =
            CookHistorySession(applianceId, cookHistorySessionId, bootCount,
                timeSinceBoot, defaultStart, SessionSnapshots.create(cookHistorySessionId))
    }
}
