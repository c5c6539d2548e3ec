package com.syrerex.connect.feature.cooksetup.usecase

import app.shared.core.repository.TimerRepository
import app.shared.core.usecase.UseCase

class StartTimerUseCase(private val timerRepository: TimerRepository) :
    UseCase<StartTimerUseCase.Params, StartTimerUseCase.Result>() {
    override suspend fun execute(params: Params): Result {
        // start is called only when canStart() allows it; otherwise nothing starts and Rejected is
        // returned.
        return if (timerRepository.canStart()) {
            timerRepository.start(hours = params.hours, mins = params.mins)
            Result.Started
        } else {
            Result.Rejected
        }
    }

    sealed class Result {
        object Started : Result()
        object Rejected : Result()
    }

    data class Params(val hours: Int, val mins: Int)
}
