/*
 * Adapts an internal pairing record into the SDK's public AppliancePairing and DiscoveredAppliance
 * types, reading most values through data.
 */
package com.zensaro.sdk.cloud

import com.zensaro.AppliancePairing
import com.zensaro.DiscoveredAppliance
import com.zensaro.model.ApplianceModel
import com.zensaro.pairing.oven.OvenPairing

internal data class AppliancePairingInternal(
    override val id: String,
    val displayName: String,
    val model: ApplianceModel,
    val modelName: String? = null,
    val data: PairingController.PairingInternal,
) : OvenPairing {

    /**
     * Copied from data's serial number at construction, so later assignments to token leave data
     * unchanged.
     */
    var token: String = data.serialNumber

    /**
     * Returns a fresh AppliancePairing on each call, converting data with toPairedAppliance.
     */
    override fun getAppliancePairing(): AppliancePairing {
        return AppliancePairing(
            id = this.id,
            displayName = this.displayName,
            model = this.model,
            modelName = this.modelName,
            applianceConnection = data.toPairedAppliance()
        )
    }

    /**
     * Signal strength is fixed at 0, and the id comes from data's bleAddress.
     */
    fun createDiscoveredAppliance(sku: String): DiscoveredAppliance {
        return DiscoveredAppliance(
            id = data.bleAddress ?: "",
            name = data.name,
            rssi = 0,
            model = this.model,
            modelName = this.modelName,
            sku = sku,
        )
    }

    val dataName: String
        get() = data.companionId

    val isReady: Boolean
        get() = data.isFake
}
