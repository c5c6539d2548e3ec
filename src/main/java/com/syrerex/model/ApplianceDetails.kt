/*
 * Holds an appliance's identity, version, display and capability data, and everything except
 * applianceId is optional. Plain fields use null when absent, while grillSerialNumber and
 * otherCapabilities use ApplianceSourcedValue, so Unknown stays distinct from Known(null).
 * Equality and hashing look only at applianceId, but the generated toString, copy and component
 * functions still cover every field.
 */
package com.syrerex.model

import com.syrerex.ApplianceController
import java.time.Duration

data class ApplianceDetails(
    val applianceId: String,
    val serialNumber: String? = null,
    val grillSerialNumber: ApplianceSourcedValue<String?> = ApplianceSourcedValue.Unknown,
    val softwareVersion: String? = null,
    val hardwareVersion: String? = null,
    val displayName: String? = null,
    val sku: String? = null,
    val tempUnit: TemperatureUnit? = null,
    val displayOption: GrillDisplayOption? = null,
    val wifiMacAddress: String? = null,
    val otherCapabilities: ApplianceSourcedValue<List<OtherApplianceCapabilities>?> = ApplianceSourcedValue.Unknown,
    val deviceClass: DeviceClass? = null,
    val burnerCount: Int? = null,
    val controlInterfaces: List<ApplianceController.ControlInterface>? = null,
    val sensorInterfaces: List<ApplianceController.SensorInterface>? = null,
    val region: ApplianceController.Region? = null,
    val stopCookingDuration: Duration? = null,
    val fuelType: FuelType? = null,
    val maxWiredProbes: Int? = null,
    val maxWirelessProbes: Int? = null,
    val burnerSpecs: List<BurnerSpec>? = null,
    val cavityTemperatureSpecs: List<TemperatureSpec>? = null,
    val probeTemperatureSpecs: List<TemperatureSpec>? = null
) {
    /**
     * Two instances with the same applianceId are equal even when every other field differs, so a
     * set or map keeps one entry per appliance, and a copy() with changed details still equals the
     * original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class comparison rejects null as well as any object of another class.
        if (javaClass != other?.javaClass) return false

        other as ApplianceDetails

        return applianceId == other.applianceId
    }

    /**
     * Hashes applianceId alone so the result stays consistent with equals.
     */
    override fun hashCode(): Int {
        return applianceId.hashCode()
    }
}
