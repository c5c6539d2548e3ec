/*
 * Resolves the paired appliance's model and hands it, with the capabilities, to basePrimitives to
 * get the probe setup screen's list of Primitive items.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.ApplianceController
import com.syrerex.appliance.fromModel
import com.syrerex.companion.app.ui.helpers.Primitive
import com.syrerex.companion.app.ui.helpers.basePrimitives
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance

object ProbeSetupPrimitivesCreator {
    fun create(
        appliance: DisplayablePairedAppliance?,
        capabilities: ApplianceController.ApplianceCapabilities?
    ): List<Primitive> {

        // A null appliance or model yields ApplianceModel.Unknown instead of failing.
        val model = appliance?.pairing?.model?.fromModel() ?: com.syrerex.appliance.ApplianceModel.Unknown
        return basePrimitives(model, capabilities)
    }
}
