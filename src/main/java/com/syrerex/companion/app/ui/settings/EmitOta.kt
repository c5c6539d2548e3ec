/*
 * Emits OTA results, restarting otaFlow for the device whenever the OTA-support observation emits
 * and cancelling the previous run.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun FlowCollector<OtaResult?>.emitOta(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(viewModel.otaSupportUseCase.observe(deviceId).flatMapLatest { otaFlow(viewModel, deviceId) })
}
