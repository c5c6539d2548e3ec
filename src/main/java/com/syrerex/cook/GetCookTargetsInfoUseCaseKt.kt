@file:JvmName("GetCookTargetsInfoUseCaseKt")

package com.syrerex.cook

import android.content.Context
import com.syrerex.common.domain.R
import com.syrerex.model.ApplianceProgram
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.KnownProgram
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.UnknownProgram
import com.syrerex.model.resolveSlotNumber
import com.syrerex.recipe.RecipeSession
import com.syrerex.util.collectStepInputs

fun getRecipeSession(cookTarget: CookTarget, applianceId: String, recipeSessions: List<RecipeSession>): RecipeSession? =
  findRecipeSession(cookTarget, applianceId, recipeSessions)

fun getTemperatureTarget(step: CookProgram.Plan.Step): TemperatureTarget? =
  getProbeTemperatureTarget(step)

// Only the first session for this target and appliance counts; it is returned only while browsable.
private fun findRecipeSession(cookTarget: CookTarget, applianceId: String, recipeSessions: List<RecipeSession>): RecipeSession? =
  recipeSessions.firstOrNull { (it.cookTarget == cookTarget) && (it.applianceId == applianceId) }
    ?.takeIf { it.isActiveStepBrowsable }

private fun getProbeTemperatureTarget(step: CookProgram.Plan.Step): TemperatureTarget? {
  val allInputs = step.collectStepInputs()
  // Only the first trigger of each kind in the step's inputs is used. Any later ones are ignored.
  val above = allInputs.filterIsInstance<CookProgram.Trigger.ProbeTempAbove>().firstOrNull()
  val below = allInputs.filterIsInstance<CookProgram.Trigger.ProbeTempBelow>().firstOrNull()
  return createTemperatureTarget(above, below)
}

private fun createTemperatureTarget(probeTempAbove: CookProgram.Trigger.ProbeTempAbove?, probeTempBelow: CookProgram.Trigger.ProbeTempBelow?): TemperatureTarget? = when {
  // Both triggers give a range from the below value up to the above value, so below 60000 and
  // above 70000 give 60 °C to 70 °C. A below trigger with no above trigger gives null.
  probeTempAbove != null && probeTempBelow != null -> TemperatureRange(Temperature(probeTempBelow.milliCelsius), Temperature(probeTempAbove.milliCelsius))
  probeTempAbove != null                           -> Temperature(probeTempAbove.milliCelsius)
  else                                             -> null
}

fun getProgramLabel(program: ApplianceProgram, context: Context, target: SlottedCookTarget, displayableProbeSlots: Map<CookTarget, DisplayableProbeSlot>): CharSequence {
  val slotNumber = target.resolveSlotNumber(
    displayableProbeSlots = displayableProbeSlots
  )
  return when (program) {
    is KnownProgram   -> {
      // The running label overrides any program media. Otherwise the primary media is used, then
      // the secondary media, then the probe label with the resolved slot number. Media must be
      // text or null, because it is cast to CharSequence?.
      if (program.isRunning) context.getString(R.string.cook_target_program_running)
      else program.ui.name?.media as CharSequence?
           ?: program.ui.nameShort?.media as CharSequence?
           ?: context.getString(
             R.string.cook_target_probe_label,
             slotNumber
           )
    }

    is UnknownProgram -> context.getString(
      R.string.cook_target_probe_label,
      slotNumber
    )
  }
}
