package com.syrerex.connect.feature.details.temperature.viewmodel

import com.syrerex.connect.feature.cook.setup.CookSetupStatus
import com.syrerex.connect.feature.details.usecase.AdjustTemperatureAlertUseCase
import com.syrerex.connect.models.Temperature
import w.a.a.d

/**
 * cookSlot must be set first; if it is null, the !! throws and the catch reports it as an error
 * status.
 */
suspend fun AdjustTemperatureAlertViewModel.adjustTemperatureAlert(newTemperature: Temperature.Valid) {
    try {
        useCase.execute(AdjustTemperatureAlertUseCase.Params(cookSlot = this.cookSlot!!, temperature = newTemperature))
        setupStatus.k(CookSetupStatus(success = true))
    } catch (e: Exception) {
        d.c(e)
        setupStatus.k(CookSetupStatus(error = e.toString()))
    }
}
