/*
 * Streams the sensor list from the current repository's notification flow, switching as the
 * repository lookup emits, and emits one empty list while no repository is present.
 */
package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Follows the appliance's sensors, empty when no repository is available.
 */
class GetApplianceSensorsUseCase {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSensors(applianceId: String) = ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
        repo?.notificationFlow ?: flowOf(emptyList())
    }
}
