/*
 * Turns pairing states and scanned appliances into short, readable strings for logs; both
 * functions are private helpers with no shared state.
 */
package com.zensaro.companion.pairing.ble

import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance

private fun formatPairingState(state: PairingState) =
    when (state) {
        is PairingState.Started -> "Started"
        is PairingState.Paired  -> "Paired (id = ${state.applianceData.id})"
        is PairingState.Failed  -> "Failed (${state.reason})"
    }

private fun formatScannedAppliance(appliance: ScannedAppliance): String {
    // The appliance's own info name wins when present; otherwise the model's type picks a fixed
    // label, and with no else branch a new model needs its own case here.
    val model = appliance.info?.name
        ?: when (appliance.model) {
            is ApplianceModel.Grill.ConnectHub -> "Connect Hub"
            is ApplianceModel.Grill.Genesis -> "Genesis"
            is ApplianceModel.Grill.Pulse.OneThousand -> "Pulse 1000"
            is ApplianceModel.Grill.Pulse.TwoThousand -> "Pulse 2000"
            is ApplianceModel.Grill.SmokeFire -> "SmokeFire"
            is ApplianceModel.Grill.Spirit -> "Spirit"
            is ApplianceModel.Grill.Martini -> "Martini"
            is ApplianceModel.Grill.Gimlet -> "Gimlet"
            ApplianceModel.Oven.Dragon -> "Dragon"
            ApplianceModel.Oven.Meerkat -> "Meerkat"
            ApplianceModel.Oven.Penguin -> "Penguin"
            ApplianceModel.Unknown -> "Unknown"
        }
    // A Genesis with no info name logs as "<name>, model = Genesis, sku = <sku>".
    return "${appliance.name}, model = ${model}, sku = ${appliance.sku}"
}
