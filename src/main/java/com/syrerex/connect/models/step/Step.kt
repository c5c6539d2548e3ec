/*
 * Serializable step whose derived properties read stepDetails and its completion trigger;
 * timeRemaining is the only other mutable state.
 */
package com.syrerex.connect.models.step

import com.syrerex.connect.models.Temperature

import java.io.Serializable

data class Step(val id: Int, val stepType: StepType, val stepCompleteTrigger: StepCompleteTrigger, var stepDetails: StepDetails) :
    Serializable {

    val displayTitle
        get() = stepDetails.shortTitle ?: stepDetails.title // prefer the short title when there is one

    var timeRemaining: Long = 0

    val nextStepEta: Long
        get() {
            return timeRemaining
        }

    /**
     * Null when the trigger has no Timers entry; All and Any use the first.
     */
    val remainingTime: Int?
        get() = stepCompleteTrigger.timersTrigger?.initialTimer

    val targetTemperature: Temperature.Valid?
        get() = stepCompleteTrigger.temperatureTrigger?.targetTemperature

    override fun toString() = "Step($id, type=$stepType, details=$stepDetails)"
}
