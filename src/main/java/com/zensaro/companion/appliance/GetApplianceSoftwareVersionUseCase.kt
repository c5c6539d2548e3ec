package com.zensaro.companion.appliance

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Follows the appliance's software version, null when no repository is available.
 */
class GetApplianceSoftwareVersionUseCase {

    /**
     * A null repository emits a single null. Switching repositories cancels the earlier
     * subscription.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSoftwareVersion(applianceId: String) = ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
        repo?.observeReading() ?: flowOf(null)
    }
}
