/*
 * Holds one snapshot of an appliance's reported status. Every field is nullable and defaults to
 * null, so a partial report can be built by naming only the fields that are known, and any field
 * left out reads as null. Being a data class, it compares by value and can be updated with copy.
 * The nested enum turns integer component codes into types, and the nested record pairs such a
 * type with firmware version strings for the component firmware list.
 */
package com.zensaro.appliance

import com.zensaro.ApplianceController.CloudConnectionStatus
import com.zensaro.ApplianceController.DisplayOptions
import com.zensaro.ApplianceController.FuelLevel
import com.zensaro.ApplianceController.HardwareError
import com.zensaro.ApplianceController.OtaUpdateStatus
import com.zensaro.ApplianceController.TemperaturePrecision
import com.zensaro.ApplianceController.TemperatureUnit
import com.zensaro.ApplianceController.WifiConnectionStatus
import com.zensaro.model.UnitMass
import com.zensaro.version.VersionVector
import java.time.Duration
import java.util.Locale

data class ApplianceStatusDetails(
    val batteryLevel: Int? = null,
    val isCharging: Boolean? = null,
    val cloudConnectionStatus: CloudConnectionStatus? = null,
    val otaStatus: OtaUpdateStatus? = null,
    val tempUnit: TemperatureUnit? = null,
    val displayName: String? = null,
    val tempPrecision: TemperaturePrecision? = null,
    val serialNumber: String? = null,
    val hardwareErrors: List<HardwareError>? = null,
    val hardwareSerialNumber: String? = null,
    val hardwareVersion: String? = null,
    val wifiConnectionStatus: WifiConnectionStatus? = null,
    val wifiNetworkName: String? = null,
    val wifiSignalStrength: Int? = null,
    val locale: Locale? = null,
    val softwareVersion: String? = null,
    val fuelLevel: FuelLevel? = null,
    val systemEpochTimeSec: Long? = null,
    val otaPackageId: String? = null,
    val otaVersionVector: VersionVector? = null,
    val displayOption: DisplayOptions? = null,
    val wifiOtaEnabled: Boolean? = null,
    val fuelPercent: Int? = null,
    val tankScaleTareWeight: UnitMass? = null,
    val tankScaleFillWeight: UnitMass? = null,
    val tankScaleLowFuelPercent: Int? = null,
    val wifiMacAddress: String? = null,
    val stopCookingCountDown: Duration? = null,
    val componentsFirmwareVersions: List<ComponentFirmwareVersion>? = null
) {
    /**
     * Each constant carries an integer code: getValue returns it and fromValue maps it back.
     */
    enum class ComponentType(private val value: Int) {
        UNKNOWN(0),
        UGC(1),
        PROBE_HUB(2),
        FUEL_GAUGE(3);

        fun getValue(): Int = this.value

        companion object {
            fun fromValue(value: Int): ComponentType {
                // Linear search over all constants; a code with no match, such as 7 or -1, yields
                // UNKNOWN instead of throwing, so it reads the same as code 0.
                return values().find { it.value == value } ?: UNKNOWN
            }
        }
    }

    /**
     * Only type and version are required; instanceId and bootloaderVersion may be null.
     */
    data class ComponentFirmwareVersion(
        val type: ComponentType,
        val version: String,
        val instanceId: Int?,
        val bootloaderVersion: String?
    )
}
