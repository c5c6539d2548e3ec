/*
 * Converts a cook program trigger into the recipe ExitTrigger form, which pairs a type with a
 * single numeric value.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.model.CookProgram
import com.zensaro.recipe.ExitTrigger

internal fun CookProgram.Trigger.toExitTrigger(): ExitTrigger? = when (this) {
  is CookProgram.Trigger.AtTemp -> null
  is CookProgram.Trigger.CavityTempAbove -> ExitTrigger(ExitTrigger.Type.CAVITY_TEMP_CEILING, milliCelsius)
  is CookProgram.Trigger.CavityTempBelow -> ExitTrigger(ExitTrigger.Type.CAVITY_TEMP_FLOOR, milliCelsius)
  is CookProgram.Trigger.DoorEvent -> ExitTrigger(ExitTrigger.Type.DOOR_EVENT, 0)
  is CookProgram.Trigger.EtaDuration -> ExitTrigger(ExitTrigger.Type.ETA_DURATION, milliseconds)
  is CookProgram.Trigger.EtaProbeTempAbove -> ExitTrigger(ExitTrigger.Type.ETA_PROBE_TEMP_CEILING, milliCelsius)
  is CookProgram.Trigger.EtaRemaining -> ExitTrigger(ExitTrigger.Type.ETA_TIME_REMAINING, milliseconds)
  is CookProgram.Trigger.FoodPresence -> ExitTrigger(ExitTrigger.Type.FOOD_PRESENT, if (isFoodPresent) 1 else 0)
  is CookProgram.Trigger.ProbeConnected -> ExitTrigger(ExitTrigger.Type.PROBE_CONNECTED, if (isConnected) 1 else 0)
  is CookProgram.Trigger.ProbeTempAbove -> ExitTrigger(ExitTrigger.Type.PROBE_TEMP_CEILING, milliCelsius)
  is CookProgram.Trigger.ProbeTempBelow -> ExitTrigger(ExitTrigger.Type.PROBE_TEMP_FLOOR, milliCelsius)
  is CookProgram.Trigger.TimeElapsed -> ExitTrigger(ExitTrigger.Type.DURATION, milliseconds)
  is CookProgram.Trigger.TimeRemaining -> null
  // UserConfirmation is matched by equality rather than by type. The when must stay exhaustive
  // over every Trigger subtype.
  CookProgram.Trigger.UserConfirmation -> ExitTrigger(ExitTrigger.Type.USER_INTERACTION, 0)
}
