package com.zensaro

import com.zensaro.model.ApplianceModel

/**
 * `AppliancePairing` is a typed wrapper object for `PairedAppliance`.
 *
 * @param id a unique identifier that represents the Appliance.
 * @param displayName the name displayed to the user.
 * @param model an ApplianceModel that represents the appliance.
 */
data class AppliancePairing(
    val id: String,
    val displayName: String,
    val model: ApplianceModel,
    val modelName: String? = null,
    val data: PairedAppliance
) {

    /**
     * Taken from the paired appliance's serial number when the pairing is created.
     */
    var name = data.serialNumber
        /**
         * It is declared in the body, so equals, hashCode, copy and toString ignore it. Only this
         * class can reassign it.
         */
        private set

}
