/*
 * Builds an ApplianceRepository for one appliance ID. It takes that appliance's controller from
 * ApplianceManager and adds the shared analytics dependencies and the SDK coroutine scope.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkSingleton
import kotlinx.coroutines.CoroutineScope

@SdkSingleton
internal class SdkApplianceRepositoryFactory(
    private val applianceManager: ApplianceManager,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope,
) : ApplianceRepositories.Factory {

    override fun create(applianceId: String): ApplianceRepository {
        // requireNotNull throws IllegalArgumentException naming the ID when the manager has no
        // controller, so the appliance must be known before create is called.
        val applianceController = requireNotNull(applianceManager.getController(applianceId)) {
            "Cannot find appliance: $applianceId"
        }
        // Each call builds a new repository, and all of them share the singleton's coroutine
        // scope.
        return ApplianceRepositoryImpl(
            sdkCoroutineScope,
            sendAnalyticsUseCase,
            analyticsApplianceRepository,
            applianceController,
            applianceId,
        )
    }
}
