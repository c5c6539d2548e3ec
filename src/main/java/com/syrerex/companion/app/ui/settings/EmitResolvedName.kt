/*
 * Looks up the device's pairing once and emits its resolved name as a single value, or null when
 * find returns no pairing.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<String?>.emitResolvedName(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    val pairing = viewModel.pairingAction.find(deviceId)
    emitAll(flowOf(pairing?.resolvedName))
}
