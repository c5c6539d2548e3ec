package com.zensaro.model

import java.util.UUID

/**
 * `cook_program` describes a method for preparing food.
 *
 * Besides its [Ui], a cook program holds a set of [Dimension]s
 * and a set of [Plan]s. Plans are made of [Plan.Step]s whose
 * progression is driven by [Trigger]s.
 */
interface CookProgram {
    val uuid: UUID
    val ui: Ui
    val dimensions: List<Dimension>
    val plans: List<Plan>

    /**
     * A named dimension of a [CookProgram] with its selectable [Value]s.
     */
    data class Dimension(
        val id: String,
        val values: List<Value>,
        val type: Type,
        val ui: Ui
    ) {
        data class Value(
            val id: Any,
            val ui: Ui
        ) {
            data class Ui(val majorLabel: UiResource.Text? = null, val label: UiResource.Text? = null)
        }

        enum class Type {
            RANGE, ENUM
        }

        data class Ui(val title: UiResource.Text? = null, val label: UiResource.Text? = null, val icon: UiResource.Image? = null)
    }

    /**
     * The `plan` specifies a sequence of steps
     */
    interface Plan {
        val steps: List<Step>
        /**
         * Map keys are unique, so each Requirement maps to at most one UUID.
         */
        val requirementMap: Map<Requirement, UUID>
        val stepCount: Int

        /**
         * A single period of cooking within a [Plan].
         */
        interface Step {
            val id: Int
            val temperature: Temperature
            val cookMode: CookMode
            val settings: Map<Any?, Any?>
            val duration: Int
            val trigger: TriggerSpec

            data class Ui(val labelImperial: UiResource.Text? = null, val labelMetric: UiResource.Text? = null)
        }

        enum class Requirement {
            PREHEAT, PROBE
        }

        data class Ui(val title: UiResource.Text? = null, val shortTitle: UiResource.Text? = null)
    }

    /**
     * A prompt shown to the User when its [Trigger] is satisfied.
     */
    data class Prompt(
        val id: Int,
        val trigger: Trigger,
        val action: Action?,
        val ui: Ui
    ) {
        data class Ui(
            val title: UiResource.Text? = null,
            val shortTitle: UiResource.Text? = null,
            val description: UiResource.Text? = null,
            val image: UiResource.Image? = null,
            val video: UiResource.Video? = null
        )

        /**
         * Doesn't actually wait for and do the action
         *
         * Just specifies the action here
         */
        sealed class Action {
            class UserConfirm : Action()
            class ChooseDimension : Action()
        }
    }

    /**
     * A condition, mostly sensor-based, that can be checked during a cook.
     */
    sealed class Trigger {
        data class FoodPresence(val isFoodPresent: Boolean) : Trigger()
        /**
         * Temperatures are in thousandths of a degree, so 180 °C is 180000.
         */
        data class CavityTempBelow(val milliCelsius: Int) : Trigger()
        data class CavityTempAbove(val milliCelsius: Int) : Trigger()
        data class ProbeTempBelow(val milliCelsius: Int) : Trigger()
        data class ProbeTempAbove(val milliCelsius: Int) : Trigger()
        data class EtaProbeTempAbove(val milliCelsius: Int) : Trigger()
        data class AtTemp(val hasReachedTemp: Boolean) : Trigger()
        data class DoorEvent(val isOpen: Boolean) : Trigger()
        /**
         * Durations are Int milliseconds, so the largest is 2147483647 ms, about 24.8 days.
         */
        data class TimeRemaining(val milliseconds: Int) : Trigger()
        data class EtaRemaining(val milliseconds: Int) : Trigger()
        data class EtaDuration(val milliseconds: Int) : Trigger()
        data class TimeElapsed(val milliseconds: Int) : Trigger()
        data class ProbeConnected(val isConnected: Boolean) : Trigger()
        /**
         * A singleton with no payload, so every UserConfirmation trigger is equal to every other.
         */
        object UserConfirmation : Trigger()
    }

    /**
     * Provide a way to specify what triggers a specific step
     * sequence
     **/
    data class TriggerSpec(val triggers: List<Trigger>, val requirement: Requirement) {
        /**
         * This Requirement is separate from Plan.Requirement; within TriggerSpec the constructor's
         * requirement uses this nested enum.
         */
        enum class Requirement(val label: String) {
            ANY("any"), ALL("all");

            /**
             * Matching is exact and case-sensitive, so "ALL" or " all" resolves to ANY rather than
             * ALL.
             */
            companion object {
                // Unknown labels fall back to ANY
                fun fromLabel(requirement: String) = values().find { it.label == requirement } ?: ANY
            }
        }
    }

    data class Ui(
        val name: UiResource.Text? = null,
        val nameShort: UiResource.Text? = null,
        val photo: UiResource.Image? = null,
        val icon: UiResource.Image? = null,
        val tipSummary: UiResource.Text? = null,
        val description: UiResource.Text? = null
    )
}
