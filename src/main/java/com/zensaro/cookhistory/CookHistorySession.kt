/*
 * Holds one appliance's cook-history session with its boot counters, start instant and snapshots;
 * create builds a fresh session whose empty snapshots carry the same session id.
 */
package com.zensaro.cookhistory

import java.time.Duration
import java.time.Instant

data class CookHistorySession(
    val applianceId: String,
    val cookHistorySessionId: String?,
    val bootCount: Long,
    val timeSinceBoot: Duration,
    val started: Instant,
    val snapshots: SessionSnapshots,
) {
    companion object {
        private val unsetStarted: Instant = Instant.ofEpochSecond(-1)
        /**
         * Returns the fixed unsetStarted sentinel, one second before the epoch, not the current
         * time, so every session from create starts with that same value.
         */
        fun startedNow() = unsetStarted
        fun create(
            applianceId: String,
            sessionId: String?,
            bootCount: Long = 0,
            timeSinceBoot: Duration = Duration.ZERO,
        ): CookHistorySession =
            CookHistorySession(
                applianceId = applianceId,
                cookHistorySessionId = sessionId,
                bootCount = bootCount,
                timeSinceBoot = timeSinceBoot,
                started = startedNow(),
                snapshots = SessionSnapshots.createEmpty(sessionId),
            )
    }
}
