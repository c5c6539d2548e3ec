/*
 * Describes a cooking program as read-only data: labels, display resources, a UUID, optional
 * dimensions the user can choose, and plans built from steps. Each step can carry a temperature,
 * prompts and a trigger spec. A trigger spec groups triggers with an ANY or ALL rule, and a prompt
 * pairs one trigger with an optional user action. A plan records the dimension values it was built
 * for and the requirements it has.
 */
package com.zensaro.sdk.cloud.models

import java.util.UUID

interface CookProgram {
    val labels: List<String>
    val plans: List<Plan>
    val ui: Ui
    val uuid: UUID
    /**
     * Nullable, so null and an empty list are different states, and callers must handle both.
     */
    val dimensions: List<Dimension>?
    val steps: List<Plan.Step>

    data class Ui(
        val name: UiResource.Text? = null,
        val nameShort: UiResource.Text? = null,
        val photo: UiResource.Image? = null,
        val icon: UiResource.Image? = null,
        val tipSummary: UiResource.Text? = null,
        val description: UiResource.Text? = null
    )

    data class Dimension(
        val id: String,
        val values: List<Value>,
        val type: Type,
        val ui: Ui
    ) {
        enum class Type {
            RANGE, ENUM
        }

        // The id is typed Any, so readers must check its runtime type before using it.
        data class Value(
            val id: Any,
            val ui: Ui
        ) {
            data class Ui(
                val majorLabel: UiResource.Text? = null,
                val label: UiResource.Text? = null
            )
        }

        data class Ui(
            val title: UiResource.Text? = null,
            val label: UiResource.Text? = null,
            val icon: UiResource.Image? = null
        )
    }

    /**
     * The requirement says whether one trigger in the list is enough (ANY) or every trigger must
     * hold (ALL).
     */
    data class TriggerSpec(
        val triggers: List<Trigger>,
        val requirement: Requirement
    ) {
        enum class Requirement {
            ANY, ALL
        }
    }

    /**
     * Sealed, so a when over Trigger must cover every subclass. Times are Int milliseconds and
     * temperatures are Int milli-Celsius, so 180 °C is stored as 180000. Int tops out near 24.8
     * days of milliseconds.
     */
    sealed class Trigger {

        data class TimeElapsed(
            val milliseconds: Int
        ) : Trigger()


        data class TimeRemaining(
            val milliseconds: Int
        ) : Trigger()

        data class CavityTempBelow(
            val milliCelsius: Int
        ) : Trigger()

        data class CavityTempAbove(
            val milliCelsius: Int
        ) : Trigger()

        data class ProbeConnected(
            val isConnected: Boolean
        ) : Trigger()

        data class ProbeTempBelow(
            val milliCelsius: Int
        ) : Trigger()

        data class ProbeTempAbove(
            val milliCelsius: Int
        ) : Trigger()

        /**
         * A plain class, not a data class, so two instances compare equal only if they are the
         * same object.
         */
        class UserConfirmation : Trigger()

        data class DoorEvent(
            val isOpen: Boolean
        ) : Trigger()

        data class FoodPresence(
            val isFoodPresent: Boolean
        ): Trigger()

        data class EtaElapsed(
            val milliseconds: Int
        ) : Trigger()

        data class EtaRemaining(
            val milliseconds: Int
        ) : Trigger()

        data class EtaProbeTempAbove(
            val milliCelsius: Int
        ) : Trigger()
    }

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

        sealed class Action {

            /**
             * Like UserConfirmation, these action classes have identity equality, so checks should
             * use is rather than ==.
             */
            class UserConfirm : Action()

            class ChooseDimension : Action()
        }

    }

    interface Plan {
        val steps: List<Step>
        /**
         * Map keys use data-class equality, so a lookup must pass a Dimension whose id, values,
         * type and ui all match.
         */
        val dimensionValues: Map<Dimension, Dimension.Value>?
        val id: Int
        interface Step {
            val id: Int
            /**
             * Order is a field of its own, separate from id and from list position, and nothing
             * here links them.
             */
            val order: Int
            val temperature: Temperature?
            val prompts: Map<Int, Prompt>

            /**
             * Null means the step has no trigger spec.
             */
            val triggerSpec: TriggerSpec?

            data class Ui(
                val labelImperial: UiResource.Text? = null,
                val labelMetric: UiResource.Text? = null
            )
        }

        data class Ui(
            val title: UiResource.Text? = null,
            val shortTitle: UiResource.Text? = null
        )

        enum class Requirement {
            PREHEAT,
            PROBE,
        }

        val requirements: Set<Requirement>
    }
}
