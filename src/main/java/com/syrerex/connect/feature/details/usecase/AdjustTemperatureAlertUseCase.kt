/*
 * Sets a single-temperature alert for one cook slot. The slot is selected in the cooking program
 * repository first, then a TemperatureAlertCommand carrying the slot's number and the new
 * temperature is handed to the repository.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.commands.TemperatureAlertCommand
import com.syrerex.connect.repository.program.CookingProgramRepository
import com.syrerex.connect.usecase.UseCase

class AdjustTemperatureAlertUseCase(
    private val cookingProgramRepository: CookingProgramRepository
): UseCase<AdjustTemperatureAlertUseCase.Params, Unit>() {
    data class Params(
        val slotToAdjust: CookSlot,
        val newTemperature: Temperature.Valid,
    )

    override suspend fun execute(params: Params) {
        /**
         * The slot is selected before the alert is set, the same order the range alert uses.
         */
        cookingProgramRepository.selectSlot(params.slotToAdjust)
        TemperatureAlertCommand(
            slot = params.slotToAdjust.number,
            temp = params.newTemperature
        ).let {
            cookingProgramRepository.setTemperatureAlert(it)
        }
    }

}
