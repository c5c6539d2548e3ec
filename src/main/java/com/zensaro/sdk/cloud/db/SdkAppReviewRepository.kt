/*
 * Internal contract for saving app review data and finding it by app name, through suspend calls.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.appreview.AppReviewData

internal interface SdkAppReviewRepository {
    suspend fun saveReviewData(reviewData: AppReviewData)
    suspend fun getByAppName(appName: String): AppReviewData?
}
