package com.syrerex.connect.feature.cooksetup.usecase

import com.syrerex.connect.repository.TimerRepository
import com.syrerex.connect.usecase.UseCase

class ReplaceTimerUseCase(
    private val timerRepository: TimerRepository
) : UseCase<ReplaceTimerUseCase.Params, Unit>() {

    data class Params(
        val hours: Int, val mins: Int, val slotToReplace: Int
    )

    /**
     * Hours, minutes and slot are forwarded unchecked, with the slot passed as slotIndex.
     */
    override suspend fun execute(params: Params) {
        timerRepository.replaceTimer(
            hours = params.hours,
            minutes = params.mins,
            slotIndex = params.slotToReplace
        )
    }
}
