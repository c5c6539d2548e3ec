package com.syrerex.sdk.cloud.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrerex.ApplianceController.ControlInterface
import com.syrerex.ApplianceController.Region
import com.syrerex.ApplianceController.SensorInterface
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.BurnerSpec
import com.syrerex.model.TemperatureSpec
import com.syrerex.model.DeviceClass
import com.syrerex.model.FuelType
import com.syrerex.model.GrillDisplayOption
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.knownValueOrNull
import com.syrerex.sdk.cloud.db.ApplianceCapabilitiesField.*
import com.syrerex.sdk.cloud.util.mapSetBitsToList
import com.syrerex.sdk.cloud.util.toLongBitmask
import java.time.Duration

/**
 * Stored values alone cannot tell "known to be absent" from "never reported".
 * knownApplianceCapabilitiesFields records which capability fields were actually known, so a null
 * column can still be read back as a known null.
 */
@Entity(tableName = "appliance_details_table")
data class ApplianceDetailsEntity(
    /**
     * The Appliance ID
     */
    @PrimaryKey
    val applianceId: String,

    /**
     * The [ApplianceCapabilitiesField]s that are known to be correct for the sake
     * of [ApplianceDetails] details being known or not.
     */
    val knownApplianceCapabilitiesFields: Set<ApplianceCapabilitiesField> = emptySet(),

    /**
     * Unique serial number of the appliance.
     */
    val serialNumber: String? = null,

    /**
     * The grill serial number.
     */
    val grillSerialNumber: String? = null,

    /**
     * The version of Appliance's firmware.
     */
    val softwareVersion: String? = null,

    /**
     * The hardware version of the Appliance.
     */
    val hardwareVersion: String? = null,

    /**
     * The display name of the appliance
     */
    val displayName: String? = null,

    /**
     * The SKU associated with the appliance.
     */
    val sku: String? = null,

    /**
     * Temperature unit configured for the appliance
     */
    val tempUnit: Byte? = null,

    /**
     * Configured appliance display option.
     */
    val displayOption: Byte? = null,

    /**
     * The MAC address of the appliance's WiFi interface.
     */
    val wifiMacAddress: String? = null,

    /**
     * The capabilities of the appliance.
     */
    val otherCapabilities: Long? = null,

    /**
     * The type of device represented by this [ApplianceDetails]
     */
    val deviceClass: DeviceClass? = null,

    /**
     * The number of burners, if any.
     */
    val burnerCount: Int? = null,

    /**
     * Control interfaces supported by the appliance
     */
    val controlInterfaces: Set<ControlInterface>? = null,

    /**
     * Sensor interfaces supported by the appliance
     */
    val sensorInterfaces: Set<SensorInterface>? = null,

    /**
     * The region in which the appliance is used
     */
    val region: Region? = null,

    /**
     * The duration after which the appliance will stop cooking.
     */
    val stopCookingDuration: Duration? = null,

    /**
     * The type of fuel the appliance is fueled by
     */
    val fuelType: FuelType? = null,

    /**
     * The max number of wired probes supported by this appliance.
     */
    val maxWiredProbes: Int? = null,

    /**
     * The max number of wireless probes supported by this appliance.
     */
    val maxWirelessProbes: Int? = null,
) {
    /**
     * Get the grill serial number and whether this value is known from the stored fields.
     */
    private val sourcedGrillSerialNumber: ApplianceSourcedValue<String?>
        get() =
            if (knownApplianceCapabilitiesFields.contains(GRILL_SERIAL_NUMBER)) {
                // Known(null) means the field was known and the appliance has no grill serial
                // number. Do not collapse this into Unknown.
                ApplianceSourcedValue.Known(grillSerialNumber)
            } else {
                ApplianceSourcedValue.Unknown
            }

    /**
     * Get the "other capabilities" and whether this value is known from the stored fields.
     */
    private val sourcedCapabilitiesBits: ApplianceSourcedValue<List<OtherApplianceCapabilities>?>
        get() =
            if (knownApplianceCapabilitiesFields.contains(CAPABILITIES_BITS)) {
                // A null bitmask under a known field stays Known(null) rather than becoming
                // Unknown.
                ApplianceSourcedValue.Known(
                    otherCapabilities?.expandToOtherApplianceCapabilities()
                )
            } else {
                ApplianceSourcedValue.Unknown
            }

    /**
     * The temperature and burner spec lists are not columns of this entity, so the caller must
     * supply them. Temperature unit and display option are decoded from their stored byte codes.
     */
    fun toApplianceDetails(
        burnerSpecs: List<BurnerSpec>?,
        cavityTemperatureSpecs: List<TemperatureSpec>?,
        probeTemperatureSpecs: List<TemperatureSpec>?
    ) = ApplianceDetails(
        applianceId = applianceId,
        serialNumber = serialNumber,
        grillSerialNumber = sourcedGrillSerialNumber,
        softwareVersion = softwareVersion,
        hardwareVersion = hardwareVersion,
        displayName = displayName,
        sku = sku,
        tempUnit = TemperatureUnit.fromCode(tempUnit),
        displayOption = GrillDisplayOption.fromCode(displayOption),
        wifiMacAddress = wifiMacAddress,
        otherCapabilities = sourcedCapabilitiesBits,
        deviceClass = deviceClass,
        burnerCount = burnerCount,
        controlInterfaces = controlInterfaces?.toList(),
        sensorInterfaces = sensorInterfaces?.toList(),
        region = region,
        stopCookingDuration = stopCookingDuration,
        fuelType = fuelType,
        maxWiredProbes = maxWiredProbes,
        maxWirelessProbes = maxWirelessProbes,
        probeTemperatureSpecs = probeTemperatureSpecs,
        cavityTemperatureSpecs = cavityTemperatureSpecs,
        burnerSpecs = burnerSpecs,
    )

    companion object {
        // Each capability sets the bit at its bitPosition in one Long. For example, capabilities
        // at positions 0 and 3 give 0b1001 = 9. expandToOtherApplianceCapabilities maps set bits
        // back to capabilities.
        private fun List<OtherApplianceCapabilities>.toCapabilitiesBits() =
            toLongBitmask { it.bitPosition }

        private fun Long.expandToOtherApplianceCapabilities() =
            mapSetBitsToList(OtherApplianceCapabilities::fromBitPosition)

        // Converts to a storable entity. Spec lists are dropped here and must be persisted or
        // supplied separately on the way back.
        fun fromApplianceDetails(details: ApplianceDetails) =
            ApplianceDetailsEntity(
                applianceId = details.applianceId,
                knownApplianceCapabilitiesFields = ApplianceCapabilitiesField.entries.filter {
                    // The when has no else branch. A new ApplianceCapabilitiesField entry will not
                    // compile until it is classified here.
                    when (it) {
                        WIRED_PROBE_COUNT -> details.maxWiredProbes != null
                        BURNER_COUNT -> details.burnerCount != null
                        // Fields mapped to false are never marked known by this conversion, even
                        // where a value such as sku is still stored.
                        SKU -> false
                        // Only the Known/Unknown state counts here, so Known(null) is still
                        // recorded as known. The plain nullable fields below treat null as not
                        // known.
                        GRILL_SERIAL_NUMBER -> details.grillSerialNumber is ApplianceSourcedValue.Known
                        REGION -> details.region != null
                        FINAL_ASSEMBLY_DATE -> false
                        THERMAL_PROFILE -> false
                        CONTROL_INTERFACES -> details.controlInterfaces != null
                        SENSOR_INTERFACES -> details.sensorInterfaces != null
                        DEVICE_CLASS -> details.deviceClass != null
                        LED_BUTTON_LAYOUT -> false
                        BURNER_LAYOUT -> false
                        // The spec entries are marked known from the incoming details even though
                        // the lists themselves are not stored in this entity.
                        PROBE_TEMPERATURE_SPECS -> details.probeTemperatureSpecs != null
                        CAVITY_TEMPERATURE_SPECS -> details.cavityTemperatureSpecs != null
                        BURNER_SPECS -> details.burnerSpecs != null
                        // Same rule as the grill serial number: a known but null capabilities
                        // value is still recorded as known.
                        CAPABILITIES_BITS -> details.otherCapabilities is ApplianceSourcedValue.Known
                        STOP_COOKING_DURATION -> details.stopCookingDuration != null
                        FUEL_TYPE -> details.fuelType != null
                        MAX_WIRELESS_PROBES -> details.maxWirelessProbes != null
                        MAX_STEP_COUNT -> false
                        MAX_PROMPT_COUNT -> false
                        MAX_PROBED_SESSION_SLOT_COUNT -> false
                        MAX_TIMED_SESSION_SLOT_COUNT -> false
                        MAX_TIMER_SESSION_SLOT_COUNT -> false
                    }
                }.toSet(),
                serialNumber = details.serialNumber,
                grillSerialNumber = details.grillSerialNumber.knownValueOrNull(),
                softwareVersion = details.softwareVersion,
                hardwareVersion = details.hardwareVersion,
                displayName = details.displayName,
                sku = details.sku,
                tempUnit = details.tempUnit?.code,
                displayOption = details.displayOption?.code,
                wifiMacAddress = details.wifiMacAddress,
                otherCapabilities = details.otherCapabilities.knownValueOrNull()?.toCapabilitiesBits(),
                deviceClass = details.deviceClass,
                burnerCount = details.burnerCount,
                controlInterfaces = details.controlInterfaces?.toSet(),
                sensorInterfaces = details.sensorInterfaces?.toSet(),
                region = details.region,
                stopCookingDuration = details.stopCookingDuration,
                fuelType = details.fuelType,
                maxWiredProbes = details.maxWiredProbes,
                maxWirelessProbes = details.maxWirelessProbes,
            )

    }
}
