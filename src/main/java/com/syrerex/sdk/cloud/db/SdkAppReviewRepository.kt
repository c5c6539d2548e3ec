/*
 * Suspending save of app review data, and lookup of it by app name.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.appreview.AppReviewData

interface SdkAppReviewRepository {
    suspend fun saveReviewData(reviewData: AppReviewData)
    suspend fun getReviewDataFor(appName: String): AppReviewData?
}
