/*
 * Keeps per-app review bookkeeping: timestamps of recent active sessions and the last review time,
 * saved through the SDK repository that the provider returns, plus a cook session ID per appliance
 * in shared preferences. Every SDK read or write first awaits the provider, which initializes the
 * SDK. incrementActiveSessionCount and markAppReviewed each do a read-modify-write under one
 * shared mutex on the IO dispatcher. This stops their concurrent calls on this instance from
 * overwriting each other. The current time always comes from the injected clock.
 */
package com.zensaro.companion.appreview

import android.content.Context
import com.zensaro.appreview.AppReviewData
import com.zensaro.util.DispatcherProvider
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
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
     * Kotlin's Mutex is not reentrant, so the locked blocks call only the unlocked helpers
     * getReviewDataFor and storeReviewData.
     */
    private val mutex: Mutex = Mutex()

    suspend fun getReviewDataFor(appName: String): AppReviewData? {
        return sdkAppReviewRepositoryProvider.await().getByAppName(appName)
    }

    suspend fun storeReviewData(reviewData: AppReviewData) {
        sdkAppReviewRepositoryProvider.await().saveReviewData(reviewData)
    }

    /**
     * Drops old session times and then appends now. For example, stored sessions 30 and 5 days old
     * leave the 5-day one plus now.
     */
    suspend fun incrementActiveSessionCount(appName: String) =
        withContext(dispatcherProvider.ioDispatcher) {
            mutex.withLock {
                val existing = getReviewDataFor(appName)
                val now = Instant.now(clock)

                val lastActiveSessionTimes: MutableList<Instant> = mutableListOf()
                existing?.let {
                    lastActiveSessionTimes.addAll(
                        filterRecentInstants(now, it.lastActiveSessionTimes)
                    )
                }
                lastActiveSessionTimes.add(now)
                // With no record yet, a new one is built with id 0 and a last review time 122 days
                // before now.
                val updated =
                    existing?.copy(lastActiveSessionTimes = lastActiveSessionTimes)
                        ?: AppReviewData(
                            0L,
                            appName = appName,
                            lastActiveSessionTimes = lastActiveSessionTimes,
                            lastAppReviewTime = now.minus(THREE_MONTH_BACK_DAYS, ChronoUnit.DAYS),
                        )
                storeReviewData(updated)
            }
        }

    /**
     * Runs the preferences read on the IO dispatcher and returns its result unchanged, which may
     * be null.
     */
    suspend fun getLastCookHistorySessionId(applianceId: String): String? =
        withContext(dispatcherProvider.ioDispatcher) {
            sharedPrefs.getCookSessionId(context, applianceId)
        }

    suspend fun markAppReviewed(appName: String) =
        withContext(dispatcherProvider.ioDispatcher) {
            mutex.withLock {
                // Clears the session list and stamps the review time. With no stored record,
                // nothing is saved and the block yields null.
                val updated =
                    getReviewDataFor(appName)
                        ?.copy(
                            lastAppReviewTime = Instant.now(clock),
                            lastActiveSessionTimes = listOf(),
                        )
                        ?: return@withLock null
                storeReviewData(updated)
            }
        }

    suspend fun setLastCookHistorySessionId(applianceId: String, sessionId: String) =
        withContext(dispatcherProvider.ioDispatcher) {
            sharedPrefs.setCookSessionId(context, applianceId, sessionId)
        }

    // Keeps only the session times from the last 21 days.
    private fun filterRecentInstants(now: Instant, instants: List<Instant>): List<Instant> {
        // The comparison is strict, so a time exactly 21 days old is dropped.
        val filter = now.minus(21L, ChronoUnit.DAYS)
        return instants.filter { it.isAfter(filter) }
    }

    companion object {
        /**
         * Used only for the default last review time of newly created records.
         */
        private const val THREE_MONTH_BACK_DAYS = 122L

        val reviewCooldown: Duration = 2.minutes

        /**
         * Inclusive range, so 1 and 10 are both in it.
         */
        val sessionCountRange: IntRange = (1..10)
    }
}
