/*
 * Wraps a pairing record with its appliance model, matches discovered appliances by BLE address,
 * and converts back into a discovered entry.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.PairingController
import com.zensaro.sdk.cloud.models.ApplianceModel

data class AppliancePairing internal constructor(
    val id: String,
    val displayName: String,
    val model: ApplianceModel,
    internal val data: PairingController.PairingInternal,
) {
    internal var internalSerialNumber: String? = null
    val companionId: String get() = data.companionId
    val serialNumber: String? get() = internalSerialNumber

    /**
     * True only when both addresses are non-null and equal; a pairing without an address matches
     * nothing.
     */
    fun isEqualTo(discoveredAppliance: DiscoveredAppliance?): Boolean = discoveredAppliance != null && data.bleAddress != null && data.bleAddress == discoveredAppliance.address

    fun isSoftPairing(): Boolean = data.isFake

    /**
     * A missing address becomes an empty string; rssi is fixed at zero.
     */
    internal fun toDiscoveredAppliance() = DiscoveredAppliance(address = data.bleAddress ?: "", name = data.name, rssi = 0, model = model)
}
