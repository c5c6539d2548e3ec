/*
 * Streams an appliance's sensors, following each newly emitted repository and emitting an empty
 * list while none exists.
 */
package com.syrerex.companion.appliance

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Returns a flow of sensors.
 */
class GetApplianceSensorsUseCase {

    operator fun invoke(applianceId: String) =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { it?.observeSensors() ?: flowOf(emptyList()) }
}
