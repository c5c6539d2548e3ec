/*
 * Maps decoded capability TLV records onto the controller's capability and burner models.
 * Bit-field values are widened to Long, and their set bit positions are mapped through
 * fromBitPosition. Byte fields are read as unsigned, and coded fields go through the target type's
 * fromCode or fromValue lookup.
 */
@file:JvmName("IncomingApplianceCapabilitiesMessageKt")

package com.syrerex.sdk.cloud.ble

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.BurnerSpec
import com.syrerex.model.BurnerType
import com.syrerex.model.DeviceClass
import com.syrerex.model.FuelType
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.TemperatureSpec
import com.syrerex.sdk.cloud.util.mapSetBitPositions
import com.syrerex.sdk.tlvmodels.ApplianceCapabilitiesTLV
import com.syrerex.sdk.tlvmodels.BurnerSpecTLV
import java.time.Duration

fun ApplianceCapabilitiesTLV.toApplianceCapabilities(): ApplianceController.ApplianceCapabilities {
  // Null TLV fields stay null, except otherCapabilities, which is wrapped in Known even when the
  // bits are absent; stopCookingDuration is read as milliseconds, so 90000 becomes 90 seconds.
  return ApplianceController.ApplianceCapabilities(
    wiredProbeCount = probeCount?.toInt(),
    burnerCount = burnerCount?.toInt(),
    sku = sku,
    grillSerialNumber = ApplianceSourcedValue.Known(grillSerialNumber),
    controlInterfaces = controlInterfaces?.toLong()?.mapSetBitPositions { ApplianceController.ControlInterface.fromBitPosition(it) },
    sensorInterfaces = sensorInterfaces?.toLong()?.mapSetBitPositions { ApplianceController.SensorInterface.fromBitPosition(it) },
    deviceClass = DeviceClass.fromCode(deviceClass),
    probeTemperatureSpecs = probeTemperatureSpecs?.map {
      // toUByte keeps the low 8 bits as unsigned, so a byte of -1 becomes id 255 or step 255,
      // while the dc bounds pass through unchanged.
      TemperatureSpec(
        id = it.id.toUByte().toInt(),
        minDc = it.minDc,
        maxDc = it.maxDc,
        defaultDc = it.defaultDc,
        step = it.step.toUByte().toInt(),
      )
    },
    cavityTemperatureSpecs = cavityTemperatureSpecs?.map {
      TemperatureSpec(
        id = it.id.toUByte().toInt(),
        minDc = it.minDc,
        maxDc = it.maxDc,
        defaultDc = it.defaultDc,
        step = it.step.toUByte().toInt(),
      )
    },
    burnerSpecs = burnerSpecs?.map { it.toBiz() },
    region = ApplianceController.Region.fromValue(region),
    stopCookingDuration = stopCookingDuration?.toLong()?.let(Duration::ofMillis),
    fuelType = FuelType.fromCode(fuelType),
    otherCapabilities = ApplianceSourcedValue.Known(capabilitiesBits?.toLong()?.mapSetBitPositions(OtherApplianceCapabilities::fromBitPosition)),
    maxWirelessProbes = maxWirelessProbes?.toInt(),
  )
}

/**
 * burnerType is narrowed with toByte before the lookup, while id and stops are widened as unsigned
 * values from 0 to 255.
 */
fun BurnerSpecTLV.toBiz(): BurnerSpec {
  return BurnerSpec(
    id = id.toUByte().toInt(),
    burnerType = BurnerType.fromCode(burnerType.toByte()),
    stops = stops.toUByte().toInt()
  )
}
