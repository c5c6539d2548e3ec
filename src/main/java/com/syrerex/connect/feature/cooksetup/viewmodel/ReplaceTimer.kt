/*
 * Replaces the selected slot's timer using the cook's id and duration. It publishes Replacing,
 * then Replaced or Failed, each wrapped in Event, on replaceTimerState.
 */
package com.syrerex.connect.feature.cooksetup.viewmodel

import timber.log.Timber
import app.common.core.feature.cooksetup.presentation.CookTimerViewModel
import app.common.core.feature.cooksetup.presentation.ReplaceTimerState
import com.syrerex.connect.util.Event
import com.syrerex.connect.feature.cooksetup.usecase.ReplaceTimerUseCase

internal suspend fun CookTimerViewModel.replaceTimer() {
    try {
        replaceTimerState.k(Event(ReplaceTimerState.Replacing))

        val params = ReplaceTimerUseCase.Params(
            cookId = cookId,
            duration = duration,
            replaceTarget = selectedSlot!!.id
        )
        replaceTimerUseCase.execute(params)

        replaceTimerState.k(Event(ReplaceTimerState.Replaced))
    } catch (e: Exception) {
        Timber.e(e)
        // Any exception from building the params or from the use case ends here with its text.
        replaceTimerState.k(Event(ReplaceTimerState.Failed(e.toString())))
    }
}
