/*
 * Holds the fields of an appliance status message body: battery and charging, cloud and Wi-Fi
 * connectivity, OTA update state, temperature and display settings, fuel and tank scale readings,
 * hardware identity and errors, locale and component firmware versions.
 */
package com.zensaro.sdk.cloud.ble

import nt.b0_2
import nt.e0_2
import nt.x_2
import nt.z_2

/**
 * Every field is nullable, so each one can be missing without affecting the others; several fields
 * stay as raw bytes, and others keep the x_2, z_2, e0_2 and b0_2 types as they stand.
 */
data class IncomingApplianceStatusMessageBody(
    val batteryLevel: x_2?,
    val isCharging: x_2?,
    val cloudConnectionStatus: x_2?,
    val otaStatus: x_2?,
    val tempUnit: Byte?,
    val displayName: String?,
    val tempPrecision: Byte?,
    val serialNumber: String?,
    val wifiSignalStrength: Int?,
    val hardwareError: z_2?,
    val hardwareSerialNumber: String?,
    val hardwareVersion: String?,
    val wifiConnectionStatus: x_2?,
    val wifiNetworkName: String?,
    val deviceState: Byte?,
    val locale: String?,
    val softwareVersion: String?,
    val fuelLevel: Byte?,
    val systemTimeStamp: z_2?,
    val displayOption: Byte?,
    val otaProgress: x_2?,
    val stagedOtaVersion: String?,
    val wifiOtaEnabled: Byte?,
    val fuelPercent: x_2?,
    val tankScaleTareWeight: e0_2?,
    val tankScaleFillWeight: e0_2?,
    val tankScaleLowFuelPercent: x_2?,
    val wifiMacAddress: String?,
    val stopCookingCountDown: z_2?,
    val v11HardwareError: b0_2?,
    val componentsFirmwareVersions: List<ComponentFirmwareVersionTLV>?
)
