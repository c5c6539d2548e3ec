/*
 * Builds the one-line text that pairing log messages use for a scanned device and for a pairing
 * state.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.pairing.ScannedDevice

fun describeDevice(device: ScannedDevice): String =
    with(device) {
        // The model table is used only when info or its name is null. The when has no else branch,
        // so a new ApplianceModel case must be added here for this to compile. For example a
        // device named "Patio" with no info, a SmokeFire model and a null sku reads "Patio, model
        // = SmokeFire, sku = null".
        val modelDescription = info?.name ?: when (model) {
            is ApplianceModel.Grill.ConnectHub -> "Connect Hub"
            is ApplianceModel.Grill.Genesis -> "Genesis"
            is ApplianceModel.Grill.GoldenDollar.GenesisSmart -> "Genesis Smart"
            is ApplianceModel.Grill.GoldenDollar.SpiritSmart -> "Spirit Smart"
            is ApplianceModel.Grill.Pulse.OneThousand -> "Pulse 1000"
            is ApplianceModel.Grill.Pulse.TwoThousand -> "Pulse 2000"
            is ApplianceModel.Grill.SmokeFire -> "SmokeFire"
            is ApplianceModel.Grill.Spirit -> "Spirit"
            is ApplianceModel.Grill.Martini -> "Martini"
            is ApplianceModel.Grill.Gimlet -> "Gimlet"
            is ApplianceModel.Grill.Lumin -> "Lumin"
            is ApplianceModel.Grill.GreenDay -> "Smoque"
            is ApplianceModel.Grill.Model2 -> "Model 2"
            is ApplianceModel.Grill.Model3 -> "Model 3"
            is ApplianceModel.Grill.Snorkel -> "Snorkel"
            is ApplianceModel.Grill.Take5 -> "Take 5"
            is ApplianceModel.Grill.Storm -> "Storm"
            // These three cases are matched by equality rather than by type, unlike the grill
            // branches.
            ApplianceModel.Unknown -> "Unknown"
            ApplianceModel.Portable.Wasp -> "Wasp"
            ApplianceModel.Portable.Batwoman -> "Batwoman"
            ApplianceModel.Grill.GoldenDollar.WeberQSmart -> "WeberQ Smart"
        }
        "$name, model = $modelDescription, sku = $sku"
    }

/**
 * Covers all three states; only Paired adds the id and the isFake flag.
 */
fun describePairingState(state: PairingState): String =
    when (state) {
        is PairingState.Started -> "Started"
        is PairingState.Paired -> "Paired (id = ${state.applianceData.id}, isFake = ${state.isFake})"
        is PairingState.Failed -> "Failed (${state.reason})"
    }
