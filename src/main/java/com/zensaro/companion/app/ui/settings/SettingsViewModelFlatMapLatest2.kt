/*
 * Emits one appliance model derived from the pairing found for the given value.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.AppliancePairing
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.fromPairing
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Appliance model flow using pairing data
internal suspend fun FlowCollector<Any?>.applianceModelFlow(viewModel: SettingsViewModel, value: String) {
    val pairing: AppliancePairing? = viewModel.pairingAction.getPairing(value)
    // A null result, as when no pairing exists, falls back to ApplianceModel.Unknown.
    val model = pairing?.let { fromPairing(it) } ?: ApplianceModel.Unknown
    // A one-item flow, so emitAll returns right after.
    emitAll(flowOf(model))
}
