package com.syrerex.companion.appreview

import com.syrerex.sdk.cloud.db.SdkAppReviewRepository

/**
 * Supplies the SDK repository that stores the app review data.
 */
interface SdkAppReviewRepositoryProvider {
    /**
     * Repository reads and writes fetch the repository through this call each time.
     */
    suspend fun getSdkRepository(): SdkAppReviewRepository
}
