/*
 * Supplies the SDK review repository through a suspending call, so setup can finish first.
 */
package com.zensaro.companion.appreview

import com.zensaro.sdk.cloud.db.SdkAppReviewRepository

internal interface SdkAppReviewRepositoryProvider {
    suspend fun await(): SdkAppReviewRepository
}
