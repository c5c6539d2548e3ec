package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.TemperatureUnit
import app.main.core.feature.cooksetup.state.CookStartState
import app.shared.ext.mapping.toViewData

/**
 * Loads the current non-probed cooks and publishes them, converted to the device's temperature unit.
 *
 */
suspend fun CookSetupViewModel.onGetCurrentNonProbedCooks() {
    // Falls back to UNKNOWN when the device, its properties or their current value is missing.
    val temperatureUnit = device?.properties?.get()?.temperatureUnit ?: TemperatureUnit.UNKNOWN

    val updatedOccupiedSlots = getCurrentNonProbedCooksUseCase(Unit)

    val slotData = updatedOccupiedSlots.map { it.toViewData(temperatureUnit) }
    // Replaces the whole state, so an empty result publishes an empty slot list.
    cookStartState.value = CookStartState(slotData)
}
