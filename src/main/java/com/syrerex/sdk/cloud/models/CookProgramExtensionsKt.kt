/*
 * Turns a cook program's dimension choices into one of its plans, finds prompts within a plan, and
 * maps BLE trigger types plus a raw value to program triggers. resolvePlan builds the chosen
 * dimension-to-value map and passes it to findPlan, which needs an exact match.
 */
@file:JvmName("CookProgramExtensionsKt")

package com.syrerex.sdk.cloud.models

import com.syrerex.model.CookProgram
import com.syrerex.sdk.cloud.ble.TriggerType

/**
 * Returns null if the program has no dimensions, or if any dimension has no entry in dimensionIds
 * that matches one of its values.
 */
fun CookProgram.resolvePlan(dimensionIds: Map<String, String>): CookProgram.Plan? {
    val dimensions = dimensions ?: return null
    val dimensionById = linkedMapOf<CookProgram.Dimension, CookProgram.Dimension.Value>()
    for (dim in dimensions) {
        val value = dim.values.find {
            it.id == dimensionIds[dim.id]
        }
        if (value != null) {
            dimensionById[dim] = value
        } else {
            return null
        }
    }
    return findPlan(dimensionById)
}

fun CookProgram.findPlan(dimensions: Map<CookProgram.Dimension, CookProgram.Dimension.Value>): CookProgram.Plan? {
    // Map equality ignores order but needs identical keys, so a plan with extra or fewer
    // dimensions never matches.
    return plans.find { it.params == dimensions }
}

fun CookProgram.Plan.findPrompt(promptId: Int): CookProgram.Prompt? {
    // Steps are searched in order, and the first step whose params hold promptId wins.
    return steps.firstNotNullOfOrNull { it.params[promptId] }
}

fun TriggerType.toTrigger(triggerValue: Int): CookProgram.Trigger? {
    // Flags count any nonzero value as true, except DOOR_EVENT, where 0 gives DoorEvent(true).
    // UNKNOWN gives null.
    return when (this) {
        TriggerType.UNKNOWN -> null
        TriggerType.DURATION -> CookProgram.Trigger.TimeElapsed(triggerValue)
        TriggerType.CAVITY_TEMP_CEILING -> CookProgram.Trigger.CavityTempAbove(triggerValue)
        TriggerType.PROBE_TEMP_CEILING -> CookProgram.Trigger.ProbeTempAbove(triggerValue)
        TriggerType.FOOD_PRESENT -> CookProgram.Trigger.FoodPresence(triggerValue != 0)
        TriggerType.USER_INTERACTION -> CookProgram.Trigger.UserConfirmation
        TriggerType.PROBE_CONNECTED -> CookProgram.Trigger.ProbeConnected(triggerValue != 0)
        TriggerType.REMAINING -> CookProgram.Trigger.TimeRemaining(triggerValue)
        TriggerType.CAVITY_TEMP_FLOOR -> CookProgram.Trigger.CavityTempBelow(triggerValue)
        TriggerType.PROBE_TEMP_FLOOR -> CookProgram.Trigger.ProbeTempBelow(triggerValue)
        TriggerType.DOOR_EVENT -> CookProgram.Trigger.DoorEvent(triggerValue == 0)
        TriggerType.AT_TEMP -> CookProgram.Trigger.AtTemp(triggerValue != 0)
        TriggerType.ETA_DURATION -> CookProgram.Trigger.EtaDuration(triggerValue)
        TriggerType.ETA_PROBE_TEMP_CEILING -> CookProgram.Trigger.EtaProbeTempAbove(triggerValue)
        TriggerType.ETA_REMAINING -> CookProgram.Trigger.EtaRemaining(triggerValue)
    }
}
