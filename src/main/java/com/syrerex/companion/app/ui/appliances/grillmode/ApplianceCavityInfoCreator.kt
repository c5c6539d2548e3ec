/*
 * Builds the ApplianceCavityInfo for the grill mode screen. It passes the cavity, cook targets,
 * mode and intensity straight through and derives only one value from the optional capabilities:
 * whether direct and indirect grilling are supported.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.ApplianceController
import com.syrerex.model.CavityInfo
import com.syrerex.model.CookMode
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.supportsGrillAndIndirectModes

object ApplianceCavityInfoCreator {

    fun create(cavityInfo: CavityInfo?,
               items: List<CookTargetInfo>,
               cookMode: CookMode,
               capabilities: ApplianceController.ApplianceCapabilities?,
               intensity: SimpleIntensity?): ApplianceCavityInfo {
        // A null anywhere along this chain, such as missing capabilities, makes the flag false.
        val supportsDirectIndirect =
            capabilities?.otherCapabilities?.knownValueOrNull()?.let {
                it.supportsGrillAndIndirectModes
            } ?: false

        return ApplianceCavityInfo(
            cavityInfo,
            items,
            cookMode,
            supportsDirectIndirect,
            intensity,
        )
    }
}
