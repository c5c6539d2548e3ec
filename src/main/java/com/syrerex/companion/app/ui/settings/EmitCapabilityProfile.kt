/*
 * Streams a device's capability profile by passing the capabilities use case's observed values
 * through capabilityProfileMap and emitting each result.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<CapabilityProfile?>.emitCapabilityProfile(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(
        viewModel.capabilitiesUseCase.observe(deviceId)
            .capabilityProfileMap(),
    )
}
