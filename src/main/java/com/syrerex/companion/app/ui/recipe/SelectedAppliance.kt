/*
 * Finds the first paired appliance whose pairing id matches applianceId, or null if none does.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance

public suspend fun selectedAppliance(
    applianceId: String,
    appliances: List<DisplayablePairedAppliance>
): DisplayablePairedAppliance? = appliances.firstOrNull { it.pairing.id == applianceId }
