/*
 * Sends the chosen start and end temperatures for the current cook slot through the use case. It
 * then records the outcome in setupStatus: a success status, or a status carrying the exception
 * text.
 */
package com.syrerex.connect.feature.details.range.viewmodel

import timber.log.Timber
import com.syrerex.connect.feature.cook.setup.CookSetupStatus
import com.syrerex.connect.feature.details.usecase.AdjustRangeAlertUseCase
import com.syrerex.connect.models.Temperature

internal suspend inline fun AdjustRangeAlertViewModel.adjustTemperatureAlert(
    startTemperature: Temperature.Valid,
    endTemperature: Temperature.Valid
) {
    try {
        // Needs setSlotIndex to have set cookSlot first; a null slot throws here and is reported
        // through the catch below.
        useCase.execute(
            AdjustRangeAlertUseCase.Params(
                cookSlot = cookSlot!!,
                startTemperature = startTemperature,
                endTemperature = endTemperature
            )
        )
        setupStatus.value = CookSetupStatus(success = true)
    } catch (exc: Exception) {
        Timber.e(exc)

        setupStatus.value = CookSetupStatus(message = exc.toString())
    }
}
