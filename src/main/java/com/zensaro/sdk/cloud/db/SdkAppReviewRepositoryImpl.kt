/*
 * Converts app review data to and from the storage entity and hands it to SdkStorageRepository.
 * The list of session Instants is saved as one string of epoch milliseconds joined by ":" and
 * split back into Instants on read. For example, instants at 1000 ms and 2500 ms are stored as
 * "1000:2500". The id, app name and last review time are copied unchanged in both directions.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.appreview.AppReviewData
import java.time.Instant
import org.lighthousegames.logging.logging

internal actual class SdkAppReviewRepositoryImpl(
    private val sdkStorageRepository: SdkStorageRepository
) : SdkAppReviewRepository {

    companion object {
        private val logger = logging()
    }

    override suspend fun saveReviewData(reviewData: AppReviewData) {
        // An empty session list is joined to "", which parseSessionTimes turns back into an empty
        // list.
        sdkStorageRepository.saveReviewData(
            AppReviewDataEntity(
                id = reviewData.id,
                appName = reviewData.appName,
                lastActiveSessionTimes = reviewData.lastActiveSessionTimes.joinToString(":") { it.toEpochMilli().toString() },
                lastAppReviewTime = reviewData.lastAppReviewTime
            )
        )
    }

    override suspend fun getByAppName(appName: String): AppReviewData? {
        // Returns null when storage has no entity for appName; otherwise only the session string
        // needs decoding.
        return sdkStorageRepository.getReviewDataFor(appName)?.let {
            AppReviewData(
                id = it.id,
                appName = it.appName,
                lastActiveSessionTimes = parseSessionTimes(it.lastActiveSessionTimes),
                lastAppReviewTime = it.lastAppReviewTime
            )
        }
    }

    /**
     * This reverses the ":" join in saveReviewData. Blank segments are dropped, so "" gives an
     * empty list.
     */
    private fun parseSessionTimes(lastActiveSessionTimes: String): List<Instant> =
        lastActiveSessionTimes
            .split(":")
            .filter { it.isNotEmpty() }
            .mapNotNull {
                // A segment that is not a valid Long is logged at debug level and skipped, so the
                // other times still load. For example, "1000:x:2500" gives two Instants.
                try {
                    Instant.ofEpochMilli(it.toLong())
                } catch (e: Exception) {
                    logger.d(throwable = e) { "Error during Session Time Conversion" }
                    null
                }
            }

}
