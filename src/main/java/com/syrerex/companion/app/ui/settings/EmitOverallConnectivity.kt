/*
 * Relays the overall-connectivity use case's stream for one device unchanged; unlike its siblings,
 * its result type is non-null.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<OverallConnectivityResult>.emitOverallConnectivity(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(viewModel.overallConnectivityUseCase.observe(deviceId))
}
