package com.syrerex.companion.app.ui.settings

import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<ApplianceModel>.emitApplianceModel(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    // The pairing is read once, so later pairing changes never reach the single emitted model.
    val pairing = viewModel.pairingAction.find(deviceId)
    // Falls back to Unknown when there is no pairing or no model can be derived from it
    val model = pairing?.let { fromPairing(it) } ?: ApplianceModel.Unknown
    emitAll(flowOf(model))
}
