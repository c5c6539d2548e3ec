/*
 * Holds a load state and temperature unit, starting as loading in Fahrenheit.
 */
package com.zensaro.companion.appliance

import com.zensaro.model.TemperatureUnit

data class ApplianceTemperatureState(val state: State = State.LOADING, val temperatureUnit: TemperatureUnit = TemperatureUnit.FAHRENHEIT) {
	enum class State {
		LOADING,
		UPDATING,
		READY;
	}

	fun isReady() = state == State.READY
}
