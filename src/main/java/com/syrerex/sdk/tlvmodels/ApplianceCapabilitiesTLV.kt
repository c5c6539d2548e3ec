/*
 * Holds an appliance's decoded capability fields. Every property is nullable, so a field missing
 * from the input stays null, and the three spec lists hold nested records built by their own
 * parsers.
 */
package com.syrerex.sdk.tlvmodels

data class ApplianceCapabilitiesTLV(
    val probeCount: UByte?,
    val burnerCount: UByte?,
    val sku: String?,
    val grillSerialNumber: String?,
    val region: UByte?,
    val controlInterfaces: ULong?,
    val sensorInterfaces: ULong?,
    val deviceClass: UByte?,
    val probeTemperatureSpecs: List<TemperatureSpecTLV>?,
    val cavityTemperatureSpecs: List<TemperatureSpecTLV>?,
    val burnerSpecs: List<BurnerSpecTLV>?,
    val capabilitiesBits: ULong?,
    val stopCookingDuration: UInt?,
    val fuelType: UByte?,
    val maxWirelessProbes: UByte?,
)
