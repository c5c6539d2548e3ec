package com.syrerex.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Observes BLE connectivity status for a specific appliance.
 */
class GetApplianceBleConnectivityUseCase {

    /**
     * Observes BLE connectivity status for the specified appliance.
     *
     * @param applianceId The appliance ID to observe
     * @return Flow<ApplianceConnectivity> Stream of connectivity status changes
     */
    operator fun invoke(applianceId: String): Flow<ApplianceConnectivity> =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repository ->
                repository?.observeLight() ?: flowOf(ApplianceConnectivity.OFFLINE)
            }
}
