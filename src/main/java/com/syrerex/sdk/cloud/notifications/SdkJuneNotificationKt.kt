/*
 * Translates cook program triggers into the ExitTrigger form that prompt notifications carry. Each
 * trigger kind maps to one ExitTrigger type with a single numeric target. Temperatures keep their
 * milliCelsius value and durations keep their milliseconds. Yes/no conditions become 1 or 0.
 */
@file:JvmName("SdkJuneNotificationKt")

package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.CookProgram
import com.syrerex.recipe.ExitTrigger

/**
 * Returns null for AtTemp and TimeRemaining, which have no ExitTrigger type here, so the result is
 * nullable. Door events and user confirmation carry no value and get a target of 0. FoodPresence
 * with isFoodPresent false also yields 0, so the type, not the target, tells these apart.
 */
internal fun CookProgram.Trigger.toExitTrigger() = when (this) {
    is CookProgram.Trigger.ProbeTempAbove -> ExitTrigger(
        type = ExitTrigger.Type.PROBE_TEMP_CEILING,
        targetValue = milliCelsius
    )
    is CookProgram.Trigger.ProbeTempBelow -> ExitTrigger(
        type = ExitTrigger.Type.PROBE_TEMP_FLOOR,
        targetValue = milliCelsius
    )
    is CookProgram.Trigger.CavityTempAbove -> ExitTrigger(
        type = ExitTrigger.Type.CAVITY_TEMP_CEILING,
        targetValue = milliCelsius
    )
    is CookProgram.Trigger.CavityTempBelow -> ExitTrigger(
        type = ExitTrigger.Type.CAVITY_TEMP_FLOOR,
        targetValue = milliCelsius
    )
    is CookProgram.Trigger.EtaDuration -> ExitTrigger(
        type = ExitTrigger.Type.ETA_DURATION,
        targetValue = milliseconds
    )
    is CookProgram.Trigger.EtaProbeTempAbove -> ExitTrigger(
        type = ExitTrigger.Type.ETA_PROBE_TEMP_CEILING,
        targetValue = milliCelsius
    )
    is CookProgram.Trigger.TimeElapsed -> ExitTrigger(
        type = ExitTrigger.Type.DURATION,
        targetValue = milliseconds
    )
    is CookProgram.Trigger.DoorEvent -> ExitTrigger(
        type = ExitTrigger.Type.DOOR_EVENT,
        targetValue = 0
    )
    is CookProgram.Trigger.FoodPresence -> ExitTrigger(
        type = ExitTrigger.Type.FOOD_PRESENT,
        targetValue = if (isFoodPresent) 1 else 0
    )
    is CookProgram.Trigger.ProbeConnected -> ExitTrigger(
        type = ExitTrigger.Type.PROBE_CONNECTED,
        targetValue = if (isConnected) 1 else 0
    )
    // Matched by equality rather than a type check, so this branch compares against one specific
    // instance.
    CookProgram.Trigger.UserConfirmation -> ExitTrigger(
        type = ExitTrigger.Type.USER_INTERACTION,
        targetValue = 0
    )
    is CookProgram.Trigger.AtTemp -> null
    is CookProgram.Trigger.TimeRemaining -> null
    is CookProgram.Trigger.EtaRemaining -> ExitTrigger(
        type = ExitTrigger.Type.ETA_TIME_REMAINING,
        targetValue = milliseconds
    )
}
