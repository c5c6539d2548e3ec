/*
 * Holds the status values of one incoming appliance message as a single record of read-only
 * properties. All thirty-seven properties are nullable and have no defaults, so a caller must pass
 * every one, null included.
 */
package com.syrerex.sdk.tlvmodels

/**
 * Being a data class, its equals, hashCode, toString, copy and componentN functions cover all
 * properties in declaration order. Reordering the parameters therefore changes what destructuring
 * returns.
 */
data class IncomingApplianceStatusMessageBody(
    val batteryLevel: UByte?,
    val isCharging: UByte?,
    val cloudConnectionStatus: UByte?,
    val otaStatus: UByte?,
    val tempUnit: Byte?,
    val displayName: String?,
    val tempPrecision: Byte?,
    val serialNumber: String?,
    val wifiSignalStrength: Int?,
    val hardwareError: UInt?,
    val hardwareSerialNumber: String?,
    val hardwareVersion: String?,
    val wifiConnectionStatus: UByte?,
    val wifiNetworkName: String?,
    val deviceState: Byte?,
    val locale: String?,
    val softwareVersion: String?,
    val fuelLevel: Byte?,
    val systemTimeStamp: UInt?,
    val displayOption: Byte?,
    val otaOverallProgress: UByte?,
    val stagedOtaVersion: String?,
    val wifiOtaEnabled: Byte?,
    val fuelPercent: UByte?,
    val tankScaleTareWeight: UShort?,
    val tankScaleFillWeight: UShort?,
    val tankScaleLowFuelPercent: UByte?,
    val wifiMacAddress: String?,
    val stopCookingCountDown: UInt?,
    val v11HardwareError: ULong?,
    val componentsFirmwareVersions: List<ComponentFirmwareVersionTLV>?,
    val timeZoneId: String?,
    val enhancedOtaStatus: UByte?,
    val otaStageProgress: UByte?,
    val provisioningRecordChecksum: UShort?,
    val tankScaleInsertType: UByte?,
    val cookingHardwareStatus: UByte?
)
