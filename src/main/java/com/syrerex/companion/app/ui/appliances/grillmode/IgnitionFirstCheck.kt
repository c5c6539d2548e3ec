/*
 * Returns true only while the cook mode is NONE and either the known capabilities include
 * REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST or the paired model resolves to a SmokeFire
 * grill.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.ApplianceController
import com.syrerex.appliance.fromModel
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.model.CookMode
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.knownValueOrNull

object IgnitionFirstCheck {
    fun create(
        cookMode: CookMode,
        capabilities: ApplianceController.ApplianceCapabilities?,
        appliance: DisplayablePairedAppliance?
    ): Boolean {
        val otherCapabilities = capabilities?.otherCapabilities?.knownValueOrNull()

        // A null anywhere in this chain falls back to ApplianceModel.Unknown, which fails the
        // SmokeFire test below.
        val applianceModel = appliance?.pairing?.model?.fromModel()
            ?: com.syrerex.appliance.ApplianceModel.Unknown

        if (cookMode != CookMode.NONE) {
            return false
        }

        // Unknown or missing capabilities make this false rather than null.
        val requiresFirst = otherCapabilities?.contains(
            OtherApplianceCapabilities.REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST
        ) == true

        return requiresFirst ||
                applianceModel is com.syrerex.appliance.ApplianceModel.Grill.SmokeFire
    }
}
