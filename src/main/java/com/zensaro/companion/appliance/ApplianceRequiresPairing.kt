/*
 * Bundles a discovered appliance with a display name and an optional info record.
 */
package com.zensaro.companion.appliance

import com.zensaro.DiscoveredAppliance
import com.zensaro.recipe.data.ApplianceInfo

data class ApplianceRequiresPairing(val discovered: DiscoveredAppliance,
                                    val bestDisplayName: String,
                                    val info: ApplianceInfo?) {
	/**
	 * Uses the discovered name when info is null.
	 */
	override fun toString() = "${discovered.address} (${info?.name ?: discovered.name})"
}
