/*
 * Supplies the SDK's app review repository from JuneCloud, suspending first until SDK
 * initialization completes so the repository is never read before then.
 */
package com.syrerex.companion.appreview

import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.sdk.cloud.db.SdkAppReviewRepository
import com.syrerex.util.SdkInitializationRepository

class SdkAppReviewRepositoryProviderImpl(
    private val sdkInitializationRepository: SdkInitializationRepository,
) : SdkAppReviewRepositoryProvider {

    override suspend fun getSdkRepository(): SdkAppReviewRepository {
        sdkInitializationRepository.awaitInitialized()
        return JuneCloud.appReviewRepository
    }

}
