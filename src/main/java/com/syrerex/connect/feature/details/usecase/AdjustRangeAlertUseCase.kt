/*
 * Sets a temperature range alert for one cook slot. It first selects that slot in the cooking
 * program repository, then hands the repository a RangeAlertCommand built from the slot number and
 * the two temperatures.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.commands.RangeAlertCommand
import com.syrerex.connect.repository.program.CookingProgramRepository
import com.syrerex.connect.usecase.UseCase

class AdjustRangeAlertUseCase(
  private val cookingProgramRepository: CookingProgramRepository
): UseCase<AdjustRangeAlertUseCase.Params, Unit>() {
  data class Params(
    val slotToAdjust: CookSlot,
    val startRangeTemperature: Temperature.Valid,
    val endRangeTemperature: Temperature.Valid,
  )

  override suspend fun execute(params: Params) {
    cookingProgramRepository.selectSlot(params.slotToAdjust)
    /**
     * The start temperature becomes low and the end becomes high, both passed on unchanged.
     */
    RangeAlertCommand(
      slot = params.slotToAdjust.number,
      low = params.startRangeTemperature,
      high = params.endRangeTemperature,
    ).let {
      cookingProgramRepository.setRangeAlert(it)
    }
  }
}
