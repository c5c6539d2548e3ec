/*
 * Initializes the SDK and then returns the review repository held by the JuneCloud singleton.
 */
package com.zensaro.companion.appreview

import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.db.SdkAppReviewRepository
import com.zensaro.util.SdkInitializationRepository

internal class SdkAppReviewRepositoryProviderImpl(
    private val sdkInitializationRepository: SdkInitializationRepository
) : SdkAppReviewRepositoryProvider {
    override suspend fun await(): SdkAppReviewRepository {
        // Runs on every await before the singleton is touched, so the repository is read only
        // after this call returns.
        sdkInitializationRepository.initialize()

        return JuneCloud.instance.sdkAppReviewRepository
    }
}
