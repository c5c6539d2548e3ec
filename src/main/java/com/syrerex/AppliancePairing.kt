package com.syrerex

import com.syrerex.model.ApplianceModel

/**
 * Holds information on a paired appliance.
 */
data class AppliancePairing(
    val id: String,
    val controllerType: ApplianceController.ControllerType,
    val displayName: String,
    val model: ApplianceModel,
    val data: PairedAppliance
) {
    /**
     * The ID taken from the paired appliance data.
     */
    val dataId: String
        get() = data.companionId

    val isSilabs: Boolean
        get() = controllerType == ApplianceController.ControllerType.SILABS

    /**
     * Starts as the serial number from data; only this class may reassign it.
     */
    var resolvedName: String? = data.serialNumber
        private set
}
