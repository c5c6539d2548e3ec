/*
 * Forwards a timer change in hours and minutes for the slot at slotIndex straight to the timer
 * repository.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.repository.TimerRepository
import com.syrerex.connect.usecase.UseCase

class AdjustTimerUseCase(
    private val timerRepository: TimerRepository
): UseCase<AdjustTimerUseCase.Params, Unit>() {
    data class Params(
        val hours: Int,
        val minutes: Int,
        val slotIndex: Int,
    )

    /**
     * No slot is selected first, and the values are passed on as given.
     */
    override suspend fun execute(params: Params) {
        timerRepository.adjustTimer(
            hours = params.hours,
            minutes = params.minutes,
            slotIndex = params.slotIndex
        )
    }

}
