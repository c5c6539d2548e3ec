package com.syrerex.companion.appreview

import android.content.Context
import com.syrerex.appreview.AppReviewData
import com.syrerex.util.AppReviewSharedPreferences
import com.syrerex.util.DispatcherProvider
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppReviewRepository(
    private val context: Context,
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    private val sdkAppReviewRepositoryProvider: SdkAppReviewRepositoryProvider,
    private val sharedPrefs: AppReviewSharedPreferences,
) {

    /**
     * Serializes the read-modify-write of review data so concurrent updates for one app cannot
     * overwrite each other.
     */
    private val mutex = Mutex()

    /**
     * Filter out session times that are too long ago.
     */
    private fun filterRecentSessions(
        now: Instant,
        lastActiveSessionTimes: List<Instant>
    ): List<Instant> {
        // For example, if now is day 30, the cutoff is day 9.
        val cutoffTime = now.minus(MAX_SESSION_AGE_DAYS, ChronoUnit.DAYS)
        // isAfter is strict, so a session exactly at the cutoff is dropped.
        return lastActiveSessionTimes.filter { it.isAfter(cutoffTime) }
    }

    /**
     * Returns the ID of the last cook history entry that was recorded for applianceId.
     */
    suspend fun getLastCookHistorySessionId(applianceId: String): String? {
        return withContext(dispatcherProvider.io()) {
            sharedPrefs.getLastReviewSessionId(context, applianceId)
        }
    }

    /**
     * Returns the stored review data for appName.
     */
    suspend fun getReviewDataFor(appName: String): AppReviewData? {
        // This read takes no lock; writers that need a consistent view read under the mutex
        // instead.
        return sdkAppReviewRepositoryProvider.getSdkRepository().getReviewDataFor(appName)
    }

    /**
     * Records a new active session for appName, dropping session times older than
     * MAX_SESSION_AGE_DAYS.
     */
    suspend fun incrementActiveSessionCount(appName: String) = withContext(dispatcherProvider.io()) {
        mutex.withLock {
            val localData: AppReviewData? = getReviewDataFor(appName)
            // Uses the injected clock, so time can be controlled in tests.
            val now = Instant.now(clock)
            val activeSessions =
                buildList {
                    localData?.let {
                        addAll(filterRecentSessions(now, it.lastActiveSessionTimes))
                    }
                    // The current session is always appended, so the stored list is never empty
                    // after this call.
                    add(now)
                }
            (localData?.copy(lastActiveSessionTimes = activeSessions)
                ?: AppReviewData(
                    0L,
                    appName = appName,
                    lastActiveSessionTimes = activeSessions,
                    // no data existed yet, so use a review time far in the past
                    lastAppReviewTime = now.minus(DUMMY_FOR_PAST_DAYS, ChronoUnit.DAYS)
                )
                    )
                .let { storeReviewData(it) }

        }
    }

    /**
     * Clears the session timestamps and updates lastAppReviewTime for the specified
     * appName.
     */
    suspend fun markAppReviewed(appName: String) = withContext(dispatcherProvider.io()) {
        mutex.withLock {
            val localData: AppReviewData? = getReviewDataFor(appName)
            // With no stored data there is nothing to reset, and nothing is written.
            localData?.copy(
                lastActiveSessionTimes = emptyList(),
                lastAppReviewTime = Instant.now(clock)
            )?.let {
                storeReviewData(it)
            }
        }
    }

    /**
     * Override record of last review session ID for the specified applianceId
     */
    suspend fun setLastCookHistorySessionId(applianceId: String, cookHistorySessionId: String) =
        withContext(dispatcherProvider.io()) {
            sharedPrefs.saveLastReviewSessionId(context, applianceId, cookHistorySessionId)
        }

    suspend fun storeReviewData(reviewData: AppReviewData) {
        sdkAppReviewRepositoryProvider.getSdkRepository().saveReviewData(reviewData)
    }

    internal companion object {
        /**
         * A fresh record dates its last review 122 days back, so it is treated as long overdue.
         */
        const val DUMMY_FOR_PAST_DAYS = 122L
        /**
         * Sessions older than 21 days are dropped on each increment.
         */
        const val MAX_SESSION_AGE_DAYS = 21L

        val minInterval = 2.toDuration(DurationUnit.MINUTES)
        val sessionRange = 1..10
    }


}
