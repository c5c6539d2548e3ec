/*
 * Passes the hardware-version use case's observed stream for one device straight through to the
 * collector.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<HardwareVersionResult?>.emitHardwareVersion(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(viewModel.hardwareVersionUseCase.observe(deviceId))
}
