package com.syrerex.connect.feature.cooksetup.usecase

import app.core.common.repository.TimerRepository
import app.core.common.usecase.UseCase

class ReplaceTimerUseCase(
    private val timerRepository: TimerRepository
) : UseCase<ReplaceTimerUseCase.Params, Unit>() {

    data class Params(
        val hours: Int, val mins: Int, val slotToReplace: Int
    )

    /**
     * Hours, minutes and slot are forwarded unchecked, with the slot passed as replaceTimerSlot.
     */
    override suspend fun execute(params: Params) {
        timerRepository.replaceTimer(
            hours = params.hours,
            mins = params.mins,
            replaceTimerSlot = params.slotToReplace
        )
    }
}
