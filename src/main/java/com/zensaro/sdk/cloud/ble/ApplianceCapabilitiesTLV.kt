/*
 * Holds one appliance's capability values as read from a TLV record and turns them into
 * ApplianceController.ApplianceCapabilities. Every field is nullable, so an entry missing from the
 * record stays null in the result. The conversion widens unsigned counts to Int and expands the
 * 64-bit masks into lists by handing each bit position to the matching enum's fromBitPosition. It
 * copies the two temperature specs field by field and converts each burner spec with its own
 * toBurnerSpec.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ApplianceController
import com.zensaro.model.DeviceClass
import com.zensaro.model.OtherApplianceCapabilities
import com.zensaro.model.ProbeTemperatureSpec
import com.zensaro.sdk.cloud.util.selectBitsToList

/** Holds all ApplianceCapabilities info. */
data class ApplianceCapabilitiesTLV(
    private val probeCount: UByte?,
    private val burnerCount: UByte?,
    private val sku: String?,
    private val grillSerialNumber: String?,
    private val controlInterfaces: ULong?,
    private val sensorInterfaces: ULong?,
    private val ledButtonLayout: UByte?,
    private val burnerLayout: List<UByte>?,
    private val deviceClass: UByte?,
    private val probeTemperatureSpec: ProbeTemperatureSpecTLV?,
    private val cavityTemperatureSpec: ProbeTemperatureSpecTLV?,
    private val maxStepCount: UShort?,
    private val maxPromptCount: UShort?,
    private val burnerSpecs: List<BurnerSpecTLV>?,
    private val maximumProbedSessionSlotCount: UByte?,
    private val maximumTimedSessionSlotCount: UByte?,
    private val maximumTimerSessionSlotCount: UByte?,
    private val capabilitiesBits: ULong?
) {
    /**
     * Converts the TLV record into an ApplianceCapabilities object.
     */
    fun toApplianceCapabilities(): ApplianceController.ApplianceCapabilities {
        // Each field is passed through ?. so a null input gives null output, for example
        // probeCount 4u becomes 4 and null stays null. deviceClass is the only field handed as is,
        // possibly null, to DeviceClass.fromCode, so that call decides what a missing class
        // becomes. The temperature specs keep their min, max and default values unchanged and
        // widen only step to Int.
        return ApplianceController.ApplianceCapabilities(
            probeCount = probeCount?.toInt(),
            burnerCount = burnerCount?.toInt(),
            sku = sku,
            grillSerialNumber = grillSerialNumber,
            controlInterfaces = controlInterfaces?.let { selectBitsToList(it) { bitPosition ->
                ApplianceController.ControlInterface.fromBitPosition(bitPosition) } },
            sensorInterfaces = sensorInterfaces?.let { selectBitsToList(it){ bitPosition ->
                ApplianceController.SensorInterface.fromBitPosition(bitPosition) } },
            ledButtonLayout = ledButtonLayout?.let { ApplianceController.LedButtonLayout.fromCode(it) },
            deviceClass = DeviceClass.fromCode(deviceClass),
            probeTemperatureSpec = probeTemperatureSpec?.let { ProbeTemperatureSpec(
                it.minDc, it.maxDc, it.defaultDc, it.step.toInt()) },
            cavityTemperatureSpec = cavityTemperatureSpec?.let { ProbeTemperatureSpec(
                it.minDc, it.maxDc, it.defaultDc, it.step.toInt()) },
            maxStepCount = maxStepCount?.toInt(),
            maxPromptCount = maxPromptCount?.toInt(),
            burnerSpecs = burnerSpecs?.map { it.toBurnerSpec() },
            maximumProbedSessionSlotCount = maximumProbedSessionSlotCount?.toInt(),
            maximumTimedSessionSlotCount = maximumTimedSessionSlotCount?.toInt(),
            maximumTimerSessionSlotCount = maximumTimerSessionSlotCount?.toInt(),
            capabilitiesBits = capabilitiesBits?.let { selectBitsToList(it) { bitPosition ->
                OtherApplianceCapabilities.fromBitPosition(bitPosition) } },
        )
    }
}
