/*
 * Starts a timer with the given params and reports progress on startTimerState. It publishes
 * Loading first, then Started or Rejected from the use case result, or Error with the exception
 * text if anything throws.
 */
package com.syrerex.connect.feature.cooksetup.viewmodel

import timber.log.Timber
import app.common.core.feature.cooksetup.presentation.CookTimerViewModel
import app.common.core.feature.cooksetup.presentation.TimerUiState
import com.syrerex.connect.util.Event
import com.syrerex.connect.feature.cooksetup.usecase.StartTimerUseCase

internal suspend fun CookTimerViewModel.startTimer(params: StartTimerUseCase.Params) {
    try {
        startTimerState.k(Event(TimerUiState.Loading))

        val result = startTimerUseCase.execute(params)
        startTimerState.k(
            when (result) {
                StartTimerUseCase.Result.Started -> Event(TimerUiState.Started)
                StartTimerUseCase.Result.Rejected -> Event(TimerUiState.Rejected)
            }
        )

    } catch (e: Exception) {
        Timber.e(e)
        startTimerState.k(Event(TimerUiState.Error(e.toString())))
    }
}
