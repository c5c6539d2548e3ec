package com.zensaro.model

/**
 * Provides appliance details.  Two instances are equal when they share the same [applianceId].
 *
 * @property applianceId  The universally unique ID of the appliance
 * @property serialNumber The serial number printed on the appliance, which may not be set
 * @property softwareVersion The software version of the appliance
 * @property hardwareVersion The hardware version of the appliance, which may not be set
 * @property displayName The name that the user sees when interacting with the appliance
 * @property sku The SKU identifier, which may not be set
 * @property tempUnit The unit of temperature
 */
data class ApplianceDetails(
    val applianceId: String,

    val serialNumber: String? = null,

    val softwareVersion: String? = null,

    val hardwareVersion: String? = null,

    val displayName: String? = null,

    val sku: String? = null,

    val tempUnit: TemperatureUnit? = null,
) {
    /**
     * Identity is applianceId alone, so details for one appliance with different versions or names
     * count as equal. Compare the fields directly to detect changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplianceDetails

        if (applianceId != other.applianceId) return false

        return true
    }

    /**
     * Hashes only applianceId to stay consistent with equals, so set and map lookups still work
     * after other fields change.
     */
    override fun hashCode(): Int {
        return applianceId.hashCode()
    }
}
