/*
 * Runs the adjust use case for the view model's current cook slot and reports the result through
 * setupStatus as a success or error CookSetupStatus.
 */
package com.syrerex.connect.feature.details.temperature.viewmodel

import timber.log.Timber
import com.syrerex.connect.feature.cook.setup.CookSetupStatus
import com.syrerex.connect.feature.details.usecase.AdjustTemperatureAlertUseCase
import com.syrerex.connect.models.Temperature

suspend fun AdjustTemperatureAlertViewModel.adjustTemperatureAlert(newTemperature: Temperature.Valid) {
    try {
        // If setSlotIndex has not yet set cookSlot, the !! throws; the catch below turns that into
        // an error status.
        useCase.execute(AdjustTemperatureAlertUseCase.Params(cookSlot = this.cookSlot!!, temperature = newTemperature))
        setupStatus.k(CookSetupStatus(success = true))
    } catch (e: Exception) {
        Timber.e(e)
        setupStatus.k(CookSetupStatus(error = e.toString()))
    }
}
