/*
 * Starts a timer only when the repository first reports that one may be started, and returns
 * Started or Rejected to tell the caller which case happened.
 */
package com.syrerex.connect.feature.cooksetup.usecase

import com.syrerex.connect.repository.TimerRepository
import com.syrerex.connect.usecase.UseCase

class StartTimerUseCase(private val timerRepository: TimerRepository) :
    UseCase<StartTimerUseCase.Params, StartTimerUseCase.Result>() {
    override suspend fun execute(params: Params): Result {
        return if (timerRepository.canStartTimer()) {
            // Hours and mins are passed through unchanged, with mins becoming the minutes
            // argument.
            timerRepository.startTimer(hours = params.hours, minutes = params.mins)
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
