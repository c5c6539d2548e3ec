/*
 * Emits Wi-Fi results, restarting wifiFlow for the device on each Wi-Fi-support emission and
 * dropping the prior run.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun FlowCollector<WifiResult?>.emitWifi(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(viewModel.wifiSupportUseCase.observe(deviceId).flatMapLatest { wifiFlow(viewModel, deviceId) })
}
