/*
 * Starts the selected program in place of a non-probed cook. It publishes Loading, runs the
 * replace use case with the pending probe update's slot, records the start, and then publishes
 * Success.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.feature.cooksetup.usecase.ReplaceNonProbedCookUseCase
import app.main.core.feature.cooksetup.state.NavigationEvent
import com.syrerex.connect.util.Event
import timber.log.Timber

/**
 * Replaces a non-probed cook.
 *
 */
suspend fun CookSetupViewModel.onReplaceNonProbedCook() {
    try {
        navigationState.value = Event(NavigationEvent.Loading)

        val cookProgramId = selectedProgramId
        // If the pending update is null, this throws, and the catch turns it into an Error event.
        val slotId = pendingProbeUpdate!!.slotId

        val replaceNonProbedCookUseCaseParams = ReplaceNonProbedCookUseCase.Params(
            cookProgramId = cookProgramId,
            slotId = slotId
        )
        replaceNonProbedCookUseCase(replaceNonProbedCookUseCaseParams)

        val recipe = null
        trackCookProgramStarted(recipe)

        navigationState.value = Event(NavigationEvent.Success)
    } catch (ex: Exception) {
        Timber.e(ex)
        navigationState.value = Event(NavigationEvent.Error(ex.toString()))
    }
}
