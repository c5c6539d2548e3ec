/*
 * Holds one snapshot of an appliance's reported state as an immutable value, with every property
 * optional. Firmware details for individual components are kept as a list of nested records. Each
 * record is tagged by an enum whose integer codes convert back to entries through a lookup that
 * falls back to UNKNOWN.
 */
package com.syrerex.appliance

import checksum.Checksum
import com.syrerex.ApplianceController
import com.syrerex.model.UnitMass
import java.time.Duration

/**
 * Every property is nullable and defaults to null, so an instance can be built from whichever
 * fields are available while the rest stay null; copy can then set further fields on a new
 * instance.
 */
data class ApplianceStatusDetails(
    val batteryLevel: Int? = null,
    val isCharging: Boolean? = null,
    val cloudConnectionStatus: ApplianceController.CloudConnectionStatus? = null,
    val otaStatus: ApplianceController.OtaUpdateStatus? = null,
    val tempUnit: ApplianceController.TemperatureUnit? = null,
    val displayName: String? = null,
    val tempPrecision: ApplianceController.TemperaturePrecision? = null,
    val serialNumber: String? = null,
    val hardwareErrors: List<ApplianceController.HardwareError>? = null,
    val hardwareSerialNumber: String? = null,
    val hardwareVersion: String? = null,
    val wifiConnectionStatus: ApplianceController.WifiConnectionStatus? = null,
    val wifiNetworkName: String? = null,
    val wifiSignalStrength: Int? = null,
    val locale: java.util.Locale? = null,
    val softwareVersion: String? = null,
    val fuelLevel: ApplianceController.FuelLevel? = null,
    val systemEpochTimeSec: Long? = null,
    val otaPackageId: String? = null,
    val otaVersionVector: com.syrerex.version.VersionVector? = null,
    val displayOption: ApplianceController.DisplayOptions? = null,
    val wifiOtaEnabled: Boolean? = null,
    val fuelPercent: Int? = null,
    val tankScaleTareWeight: UnitMass? = null,
    val tankScaleFillWeight: UnitMass? = null,
    val tankScaleLowFuelPercent: Int? = null,
    val wifiMacAddress: String? = null,
    val stopCookingCountDown: Duration? = null,
    val componentsFirmwareVersions: List<ComponentFirmwareVersion>? = null,
    val timeZoneId: String? = null,
    val provisioningRecordChecksum: Checksum? = null,
    val tankScaleInsertType: TankScaleInsertType? = null,
    val cookingHardwareStatus: CookingHardwareStatus? = null
) {
    // One entry per component, where instanceId and bootloaderVersion may be absent and are then
    // null.
    data class ComponentFirmwareVersion(
        val type: ComponentType,
        val version: String,
        val instanceId: Int?,
        val bootloaderVersion: String?
    )

    // Each entry carries a distinct integer code, so a code matches at most one entry.
    enum class ComponentType(val value: Int) {
        UNKNOWN(0x00),
        UGC(0x01),
        PROBE_HUB(0x02),
        FUEL_GAUGE(0x03),
        SMART_BUTTON(0x04),
        TANK_SCALE(0x05),
        COPRECI(0x06);

        companion object {
            /**
             * Scans entries in declaration order for a matching code; an unmatched code such as
             * 0x07 or -1 yields UNKNOWN instead of throwing, just as 0x00 does.
             */
            fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
