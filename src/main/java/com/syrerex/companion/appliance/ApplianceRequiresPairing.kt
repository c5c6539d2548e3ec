package com.syrerex.companion.appliance

import com.syrerex.DiscoveredAppliance
import com.syrerex.recipe.data.ApplianceInfo

/**
 * Represents an appliance that has been discovered but requires pairing before it can be used.
 *
 * @param discovered The raw NUX advertisement for the appliance.
 * @param assemblySkuFromNux The SKU reported by the appliance's NUX advertisement, if any.
 * @param bestDisplayName The name to display for the appliance.
 * @param info Optional details sourced from the app's internal database.
 */
data class ApplianceRequiresPairing (
    val discovered: DiscoveredAppliance,
    val assemblySkuFromNux: String?,
    val bestDisplayName: String,
    val info: ApplianceInfo?) {
    /**
     * Label for logs starts with the advertised address. It shows the database name when info is
     * present, else the advertised name, never bestDisplayName.
     */
    override fun toString(): String = "${discovered.address} | Assembly SKU from NUX: $assemblySkuFromNux | ${info?.name ?: discovered.name}"
}
