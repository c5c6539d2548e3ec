package com.syrerex.companion.appliance

import com.syrerex.model.TemperatureUnit

/**
 * Represents the state of an appliance's temperature.
 *
 * @property state The current [ApplianceValueState] of the temperature sensor.
 * @property temperatureUnit The [TemperatureUnit] that the temperature is expressed in.
 */
data class ApplianceTemperatureState(
    val state: ApplianceValueState = ApplianceValueState.HIDE,
    val temperatureUnit: TemperatureUnit = TemperatureUnit.FAHRENHEIT
) {
    /**
     * True only for READY. The default state is HIDE, so a default-built instance is not ready.
     */
    val isReady: Boolean
        get() = state == ApplianceValueState.READY
}
