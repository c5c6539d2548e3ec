/*
 * Declares the closed set of serializable cook-engine instructions as a sealed class that also
 * implements SimpleDescription. Some variants carry a temperature target, step info, prompt or
 * duration, and the others carry nothing.
 */
package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.sdk.cloud.cookengine.SimpleDescription
import kotlinx.serialization.Serializable

@Serializable
sealed class Instruction : SimpleDescription {
    /**
     * True only for WaitProbeTemp and MonitorProbeTemp. WaitCavityTemp also holds a
     * TemperatureTargetStep but gives false.
     */
    val isProbeTemp: Boolean
        get() = this is WaitProbeTemp || this is MonitorProbeTemp

    @Serializable
    data class SetStepInfo(val stepInfo: StepInfo) : Instruction()

    @Serializable
    data class MonitorProbeTemp(val target: TemperatureTargetStep) : Instruction()

    /**
     * The prompt is nullable, so this instruction may carry no prompt at all.
     */
    @Serializable
    data class SetPrompt(val prompt: Prompt?) : Instruction()

    @Serializable
    data class WaitProbeTemp(val target: TemperatureTargetStep) : Instruction()

    @Serializable
    data class WaitCavityTemp(val target: TemperatureTargetStep) : Instruction()

    /**
     * Variants without a payload are data objects: each is one shared instance, and its toString
     * is its own name.
     */
    @Serializable
    data object WaitCavityTarget : Instruction()

    @Serializable
    data object WaitUserConfirmation : Instruction()

    @Serializable
    data class WaitDuration(val duration: Long) : Instruction()

    @Serializable
    data object SetCookMode : Instruction()

    @Serializable
    data object Nop : Instruction()
}
