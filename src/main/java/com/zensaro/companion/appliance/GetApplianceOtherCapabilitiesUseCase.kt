package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Follows the other capabilities of an appliance, empty when no repository is available.
 */
class GetApplianceOtherCapabilitiesUseCase {

    /**
     * Each new repository, or null, replaces the previous subscription. A null repository emits
     * one empty list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeOtherCapabilities(applianceId: String) = ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
        repo?.otherCapabilities ?: flowOf(emptyList())
    }
}
