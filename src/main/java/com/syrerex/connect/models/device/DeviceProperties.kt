package com.syrerex.connect.models.device

/**
 * The status details a device reports besides its cook slots: its unit, serial numbers, the
 * controller version and, where it has them, battery and fuel.
 */
data class DeviceProperties(
    val temperatureUnit: TemperatureUnit = TemperatureUnit.UNKNOWN,
    val serialNumber: String? = null,
    val whiskeySerialNumber: String? = null,
    val whiskeyControllerVersion: String? = null,
    val batteryLevel: Int? = null,
    val fuelLevel: FuelLevel? = null,
)
