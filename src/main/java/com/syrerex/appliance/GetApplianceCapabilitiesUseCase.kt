package com.syrerex.appliance

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Observes appliance capabilities for a specific appliance.
 */
class GetApplianceCapabilitiesUseCase {
    
    /**
     * Observes capabilities information for the specified appliance.
     * 
     * @param applianceId The appliance ID to observe
     * @return Stream of capability data changes, emits null if no data available
     */
    operator fun invoke(applianceId: String): Flow<ApplianceController.ApplianceCapabilities?> {
        // When the repository for this ID changes, the old stream is cancelled; a missing
        // repository emits a single null.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repository ->
            repository?.observeLastSeen() ?: flowOf(null)
        }
    }
}
