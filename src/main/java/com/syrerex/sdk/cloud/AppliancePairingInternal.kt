package com.syrerex.sdk.cloud

import com.syrerex.AppliancePairing
import com.syrerex.DiscoveredAppliance
import com.syrerex.model.ApplianceModel
import com.syrerex.util.toUpperCaseRoot

/**
 * Internal pairing entry: combines the presentation fields of an [AppliancePairing]
 * with its [PairingController.PairingInternal] data.
 *
 * The public [AppliancePairing] is created on demand via [toAppliancePairing].
 */
internal data class AppliancePairingInternal(
    val id: String,
    val displayName: String,
    val model: ApplianceModel,
    val data: PairingController.PairingInternal,
) {
    val pairingKey: String get() = data.companionId

    val isPaired: Boolean get() = data.isFake

    // Starts out as the stored serial number and may be replaced later.
    var serialNumber : String? = data.serialNumber
    
    /**
     * copy() re-runs the body initializer, so serialNumber on the result is the normalized value
     * and any earlier replacement is dropped.
     */
    fun withNormalizedSerial(): AppliancePairingInternal {
        return copy(
            data = data.copy(
                serialNumber = data.serialNumber?.toUpperCaseRoot(),
            )
        )
    }

    /**
     * Builds a new public object on every call.
     */
    fun toAppliancePairing(): AppliancePairing =
        AppliancePairing(id, data.controllerType, displayName, model, data.toPairedAppliance())

    /**
     * Connectability and signal strength are fixed values, not measured ones.
     */
    fun toDiscoveredAppliance(sku: String?): DiscoveredAppliance = DiscoveredAppliance(
        address = data.bleAddress ?: "",
        isConnectable = true,
        rssi = 0,
        name = data.name,
        model = model,
        skuId = sku
    )
}
