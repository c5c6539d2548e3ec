/*
 * Converts between AppReviewData and AppReviewDataEntity on top of SdkStorageRepository,
 * flattening the list of session Instants into one string field and parsing it back.
 */
package com.syrerex.sdk.cloud.db

import org.lighthousegames.logging.logging
import com.syrerex.appreview.AppReviewData
import java.time.Instant

internal class SdkAppReviewRepositoryImpl(private val sdkStorageRepository: SdkStorageRepository) : SdkAppReviewRepository {
    companion object {
        private val log = logging()
    }

    /**
     * Truncates to whole milliseconds, so sub-millisecond precision is lost in a save-and-read
     * round trip.
     */
    private fun formatEpochMillis(time: Instant): String {
        return time.toEpochMilli().toString()
    }

    // session times are stored as epoch millis separated by ':'
    private fun parseSessionTimes(lastActiveSessionTimes: String): List<Instant> {
        // Empty segments are skipped, including the single one split from an empty string. A
        // segment that fails to parse is logged and dropped, so "1000:x::2000" yields instants at
        // 1000 and 2000 ms.
        return lastActiveSessionTimes.split(":")
            .filterNot { it.isEmpty() }
            .mapNotNull {
                try {
                    return@mapNotNull Instant.ofEpochMilli(it.toLong())
                } catch (ex: Exception) {
                    log.e(ex) { "Error during Session Time Conversion" }
                    null
                }
            }
    }

    // MARK: - SdkAppReviewRepository Implementation

    override suspend fun saveReviewData(reviewData: AppReviewData) {
        val appReviewEntity =
            AppReviewDataEntity(
                id = reviewData.id,
                appName = reviewData.appName,
                lastActiveSessionTimes = reviewData.lastActiveSessionTimes.joinToString(":") { formatEpochMillis(time = it) },
                lastAppReviewTime = reviewData.lastAppReviewTime,
            )
        sdkStorageRepository.saveAppReviewData(appReviewEntity)
    }

    /**
     * Returns null when getAppReviewEntity finds nothing for appName.
     */
    override suspend fun getReviewDataFor(appName: String): AppReviewData? {
        val appReviewEntity = sdkStorageRepository.getAppReviewEntity(appName = appName)

        return appReviewEntity?.let {
            AppReviewData(
                id = it.id,
                appName = it.appName,
                lastActiveSessionTimes = parseSessionTimes(it.lastActiveSessionTimes),
                lastAppReviewTime = it.lastAppReviewTime,
            )
        }
    }
}
