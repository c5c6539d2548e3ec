package com.zensaro.companion.app.ui.recipe

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance

// True when any of the paired appliances has the given id.
internal suspend fun invokeWithAppliances(applianceId: String, appliances: List<DisplayablePairedAppliance>): Boolean = appliances.any { it.pairing.id == applianceId }
