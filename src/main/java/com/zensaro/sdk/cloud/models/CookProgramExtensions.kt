/*
 * Extension helpers that turn chosen dimension value ids into a cook plan, find a prompt inside a
 * plan's steps, and map a trigger type plus integer value to a trigger. resolvePlan converts the
 * id map into dimension-to-value objects and then defers to findPlanByDimensions for the match.
 */
package com.zensaro.sdk.cloud.models

import com.syrerex.model.CookProgram
import com.zensaro.rustlib.PrimitiveFactory

// Generic lookup of a cook plan by requirement map
fun CookProgram.resolvePlan(dimensionIds: Map<RequirementId, DimensionValueId>): CookProgram.Plan? {
  val requirementMap = mutableMapOf<CookProgram.Dimension, CookProgram.Dimension.Value>()
  for (dimension in dimensions ?: return null) {
    // If no value of a dimension carries the id given for it, the whole lookup returns null rather
    // than skipping that dimension.
    val value = dimension.values.firstOrNull { it.id == dimensionIds[dimension.id] } ?: return null
    requirementMap[dimension] = value
  }
  return findPlanByDimensions(requirementMap)
}

// Generic lookup of a cook plan by requirement map
fun CookProgram.findPlanByDimensions(
  dimensions: Map<CookProgram.Dimension, CookProgram.Dimension.Value>
): CookProgram.Plan? {
  // Map equality needs the same keys and equal values, so a plan matches only when its params
  // cover exactly the program's dimensions.
  return plans.firstOrNull { it.params == dimensions }
}

fun CookProgram.Plan.findPromptById(promptId: Int): CookProgram.Prompt? {
  // Steps are searched in order, so the first step holding this prompt id wins.
  return steps.firstNotNullOfOrNull { step -> step.params[promptId] }
}

fun PrimitiveFactory.TriggerType.toTrigger(value: Int): CookProgram.Trigger? =
  when (this) {
    PrimitiveFactory.TriggerType.UNKNOWN -> null
    PrimitiveFactory.TriggerType.DURATION -> CookProgram.Trigger.TimeElapsed(value)
    PrimitiveFactory.TriggerType.CAVITY_TEMP_CEILING -> CookProgram.Trigger.CavityTempAbove(value)
    PrimitiveFactory.TriggerType.PROBE_TEMP_CEILING -> CookProgram.Trigger.ProbeTempAbove(value)
    // Flag-style triggers read any nonzero value as true, e.g. 2 gives true.
    PrimitiveFactory.TriggerType.FOOD_PRESENT -> CookProgram.Trigger.FoodPresence(value != 0)
    PrimitiveFactory.TriggerType.USER_INTERACTION -> CookProgram.Trigger.UserConfirmation
    PrimitiveFactory.TriggerType.PROBE_CONNECTED -> CookProgram.Trigger.ProbeConnected(value != 0)
    PrimitiveFactory.TriggerType.REMAINING -> CookProgram.Trigger.TimeRemaining(value)
    PrimitiveFactory.TriggerType.CAVITY_TEMP_FLOOR -> CookProgram.Trigger.CavityTempBelow(value)
    PrimitiveFactory.TriggerType.PROBE_TEMP_FLOOR -> CookProgram.Trigger.ProbeTempBelow(value)
    // Unlike the other flags, only a value of 0 yields true here.
    PrimitiveFactory.TriggerType.DOOR_EVENT -> CookProgram.Trigger.DoorEvent(value == 0)
    PrimitiveFactory.TriggerType.AT_TEMP -> CookProgram.Trigger.AtTemp(value != 0)
    PrimitiveFactory.TriggerType.ETA_DURATION -> CookProgram.Trigger.EtaDuration(value)
    PrimitiveFactory.TriggerType.ETA_PROBE_TEMP_CEILING -> CookProgram.Trigger.EtaProbeTempAbove(value)
    PrimitiveFactory.TriggerType.ETA_REMAINING -> CookProgram.Trigger.EtaRemaining(value)
  }
