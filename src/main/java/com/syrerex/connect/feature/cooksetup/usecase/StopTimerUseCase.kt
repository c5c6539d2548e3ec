/*
 * Stops the timer for the given cook slot through the repository and reports no outcome to the
 * caller.
 */
package com.syrerex.connect.feature.cooksetup.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.repository.TimerRepository
import com.syrerex.connect.usecase.UseCase

class StopTimerUseCase(private val timerRepository: TimerRepository) :
    UseCase<CookSlot, Unit>() {
    override suspend fun execute(params: CookSlot) {
        timerRepository.stopTimer(cookSlot = params)
    }
}
