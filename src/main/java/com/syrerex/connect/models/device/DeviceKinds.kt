package com.syrerex.connect.models.device

import com.syrerex.connect.models.Temperature

/** A device that reports its battery. */
interface BatteryDevice {
    val batteryLevel: Property<Int?>
}

/** A device whose controller has its own firmware version. */
interface ControllerVersionDevice {
    val currentControllerVersion: Property<String?>
    val availableControllerVersion: Property<String?>
}

/** A device that measures its cavity and accepts a cavity target within the given ranges. */
interface CavityTemperatureDevice {
    val cavityTemperatures: Property<CavityTemperature>
    val cavityTemperatureRangeCelsius: ClosedFloatingPointRange<Double>
    val cavityTemperatureRangeFahrenheit: ClosedFloatingPointRange<Double>
}

/** A device with a pellet hopper. */
interface FuelLevelDevice {
    val fuelLevel: Property<FuelLevel>
}

val falconCavityTemperatureInputRangeCelsius: ClosedFloatingPointRange<Double> = 90.0..315.0
val falconCavityTemperatureInputRangeFahrenheit: ClosedFloatingPointRange<Double> = 200.0..600.0
val falconLiteCavityTemperatureInputRangeCelsius: ClosedFloatingPointRange<Double> = 90.0..260.0
val falconLiteCavityTemperatureInputRangeFahrenheit: ClosedFloatingPointRange<Double> = 200.0..500.0
val pulseCavityTemperatureInputRangeCelsius: ClosedFloatingPointRange<Double> = 95.0..315.0
val pulseCavityTemperatureInputRangeFahrenheit: ClosedFloatingPointRange<Double> = 200.0..600.0

