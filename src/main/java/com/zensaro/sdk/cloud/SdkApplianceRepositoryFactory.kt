/*
 * Builds a repository for an appliance from the manager's controller. Each call creates a new
 * ApplianceRepositoryImpl. An id with no controller throws IllegalArgumentException naming that
 * id.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceRepositories
import com.zensaro.ApplianceRepository
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.sdk.cloud.di.SdkSingleton

@SdkSingleton
class SdkApplianceRepositoryFactory(
    private val applianceManager: ApplianceManager,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase
) : ApplianceRepositories.Factory {
    override fun create(applianceId: String): ApplianceRepository {
        return applianceManager.getController(applianceId)?.let {
            ApplianceRepositoryImpl(sendAnalyticsUseCase, it, applianceId)
        } ?: throw IllegalArgumentException("Cannot find appliance: $applianceId")
    }
}
