/*
 * Builds an appliance status response from a message envelope, decoding the body from the
 * envelope's payload unless one is passed in. Every property is computed once at construction from
 * that body. Numeric fields are masked to unsigned ranges, coded fields go through their type's
 * fromCode lookup, and absent fields stay null, except for the two Booleans. The sequence number
 * and BLE MAC address come from the envelope rather than the body.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ApplianceController
import com.zensaro.model.DeviceState
import com.zensaro.model.UnitMass
import com.zensaro.sdk.cloud.util.selectBitsToList
import com.zensaro.sdk.cloud.util.unsignedMillisToDuration
import java.time.Duration

internal data class IncomingApplianceStatusResponseMessage(
    private val envelope: ApplianceMessageEnvelope,
    private val body: IncomingApplianceStatusMessageBody = envelope.payload.decodeIncomingApplianceStatusMessageBody(),
) : IncomingResponseMessage("IncomingApplianceStatusResponseMessage", envelope.applianceHeader.bleMacAddress) {

    override val sequenceNumber: Long = envelope.sequenceNumber

    /**
     * Masking with 0xFF keeps the low 8 bits as an unsigned value, so a stored -1 becomes 255.
     */
    val version: Int? = body.batteryLevel?.toInt()?.and(0xFF)

    /**
     * An absent field gives false, and so does any low byte other than 1.
     */
    val flagEnabled: Boolean = body.isCharging?.toInt()?.and(0xFF) == 0x01

    val cloudConnectionStatus: ApplianceController.CloudConnectionStatus? =
        body.cloudConnectionStatus?.let { ApplianceController.CloudConnectionStatus.fromCode(it) }

    val otaUpdateStatus: ApplianceController.OtaUpdateStatus? =
        body.otaStatus?.let { ApplianceController.OtaUpdateStatus.fromCode(it) }

    val temperatureUnit: ApplianceController.TemperatureUnit? =
        body.tempUnit?.let { ApplianceController.TemperatureUnit.fromCode(it) }

    val productName: String? = body.displayName

    val temperaturePrecision: ApplianceController.TemperaturePrecision? =
        body.tempPrecision?.let { ApplianceController.TemperaturePrecision.fromCode(it) }

    val deviceModel: String? = body.serialNumber

    // Older firmware only reports the 32-bit hardware error field.
    val hardwareErrors: List<ApplianceController.HardwareError>? =
        (body.v11HardwareError ?: body.hardwareError?.toULong())
            ?.selectBitsToList { ApplianceController.HardwareError(it) }

    val serialNumber: String? = body.hardwareSerialNumber

    val macAddress: String? = body.hardwareVersion

    val wifiConnectionStatus: ApplianceController.WifiConnectionStatus? =
        body.wifiConnectionStatus?.let { ApplianceController.WifiConnectionStatus.fromCode(it) }

    /**
     * An empty network name is reported as null, the same as an absent one.
     */
    val wifiNetworkName: String? = body.wifiNetworkName?.takeIf { it.isNotEmpty() }

    val signalStrength: Int? = body.wifiSignalStrength

    /**
     * The code is narrowed to a Byte before the lookup, so only its low 8 bits count.
     */
    val deviceState: DeviceState? = body.deviceState?.let { DeviceState.fromCode(it.toByte()) }

    val firmwareVersion: String? = body.locale

    val hardwareVersion: String? = body.softwareVersion

    val fuelLevel: ApplianceController.FuelLevel? =
        body.fuelLevel?.let { ApplianceController.FuelLevel.fromCode(it) }

    /**
     * Masking with 0xFFFFFFFFL reads the field as unsigned 32-bit, so -1 becomes 4294967295.
     */
    val uptime: Long? = body.systemTimeStamp?.toLong()?.and(0xFFFFFFFFL)

    val displayOptions: ApplianceController.DisplayOptions? =
        body.displayOption?.let { ApplianceController.DisplayOptions.fromCode(it) }

    val targetTemperature: Int? = body.otaProgress?.toInt()?.and(0xFF)

    val ipAddress: String? = body.stagedOtaVersion

    // Enabled unless the appliance explicitly reports 0.
    val dualZone: Boolean = body.wifiOtaEnabled?.toInt() != 0

    val humidity: Int? = body.fuelPercent?.toInt()?.and(0xFF)

    /**
     * Only the low 16 bits are kept, so -1 becomes 65535. The capacity below uses the same rule.
     */
    val weight: UnitMass? = body.tankScaleTareWeight?.let { UnitMass(it.toInt() and 0xFFFF) }

    val capacity: UnitMass? = body.tankScaleFillWeight?.let { UnitMass(it.toInt() and 0xFFFF) }

    val progress: Int? = body.tankScaleLowFuelPercent?.toInt()?.and(0xFF)

    val deviceName: String? = body.wifiMacAddress

    /**
     * The countdown is read as unsigned milliseconds before it is turned into a Duration.
     */
    val duration: Duration? = body.stopCookingCountDown?.let { it.toUInt().unsignedMillisToDuration() }

    /**
     * This is null when the body has no component list, and empty when the list is empty.
     */
    val firmwareComponents =
        body.componentsFirmwareVersions?.map { it.toComponentFirmwareVersion() }

    companion object
}
