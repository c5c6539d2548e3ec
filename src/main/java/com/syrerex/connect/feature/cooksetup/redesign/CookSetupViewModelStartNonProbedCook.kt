/*
 * Starts a cook without a probe for the selected program, then turns the use case's result into
 * exactly one view-model event.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.feature.cooksetup.usecase.StartNonProbedCookUseCase
import app.main.core.feature.cooksetup.ui.CookSetupEvent

internal suspend fun CookSetupViewModel.startNonProbedCook() {
    val result = startNonProbedCookUseCase.execute(StartNonProbedCookUseCase.Params(selectedProgramId))
    when (result) {
        StartNonProbedCookUseCase.Result.Started -> {
            // Tracks the start only on success, before navigating.
            trackCookProgramStarted(null)
            events.post(CookSetupEvent.NavigateToCook)
        }
        // A failed start posts an error and records no analytics.
        StartNonProbedCookUseCase.Result.NotStarted -> {
            events.post(CookSetupEvent.ShowError)
        }
    }
}
