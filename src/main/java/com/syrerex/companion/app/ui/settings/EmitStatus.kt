/*
 * Forwards the status use case's observed stream for one device into the calling collector.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<StatusResult?>.emitStatus(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(viewModel.statusUseCase.observe(deviceId))
}
