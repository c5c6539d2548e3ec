/*
 * Describes a cook plan as nested immutable data classes, with Jackson annotations mapping
 * snake_case JSON keys onto Kotlin properties. The top level pairs a Food, which holds a Plan and
 * its ordered Steps, with a StepState and a session id. Nullable properties mark keys that may be
 * missing or null.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class CookPlanData(
        @field:JsonProperty("food")
        val food: Food,
        @field:JsonProperty("temperature_unit")
        val temperatureUnit: String,
        @field:JsonProperty("session_id")
        val sessionId: String,
        @field:JsonProperty("step_state")
        val stepState: StepState
) {
    data class Food(
            @field:JsonProperty("name")
            val name: String,
            @field:JsonProperty("plan")
            val plan: Plan,
            @field:JsonProperty("preset_version")
            val presetVersion: Int
    ) {
        /**
         * intensity is nullable, so a plan may leave it out, and steps keeps the order of the JSON
         * array.
         */
        data class Plan(
                @field:JsonProperty("id")
                val id: Int,
                @field:JsonProperty("intensity")
                val intensity: Int?,
                @field:JsonProperty("steps")
                val steps: List<Step>
        ) {
            /**
             * Power, convection and cavity values are non-null Ints, while broilIntensity,
             * baseDuration, cookMode and exitCriteria are nullable; a null exitCriteria is
             * distinct from an empty list.
             */
            data class Step(
                    @field:JsonProperty("bottom_power_0")
                    val bottomPower0: Int,
                    @field:JsonProperty("broil_intensity")
                    val broilIntensity: Int?,
                    @field:JsonProperty("base_duration")
                    val baseDuration: Int?,
                    @field:JsonProperty("conv_0")
                    val conv0: Int,
                    @field:JsonProperty("conv_1")
                    val conv1: Int,
                    @field:JsonProperty("exit_criteria")
                    val exitCriteria: List<ExitCriteria>?,
                    @field:JsonProperty("id")
                    val id: Int,
                    @field:JsonProperty("presentation_type")
                    val presentationType: String,
                    @field:JsonProperty("cook_mode")
                    val cookMode: String?,
                    @field:JsonProperty("temperature_cavity")
                    val temperatureCavity: Int,
                    @field:JsonProperty("top_power_0")
                    val topPower0: Int,
                    @field:JsonProperty("top_power_1")
                    val topPower1: Int
            ) {
                data class ExitCriteria(
                        @field:JsonProperty("target")
                        val target: Target,
                        @field:JsonProperty("type")
                        val type: String
                ) {
                    /**
                     * value is typed Any, so Jackson fills it with whatever the JSON holds, such
                     * as a number, string or map, and callers must check its type before using it.
                     */
                    data class Target(
                            @field:JsonProperty("id")
                            val id: String?,
                            @field:JsonProperty("value")
                            val value: Any
                    )
                }
            }
        }
    }

    /**
     * stepId and stepIndex are stored as given, and nothing here checks them against the plan's
     * steps.
     */
    data class StepState(
            @field:JsonProperty("step_id")
            val stepId: Int,
            @field:JsonProperty("step_index")
            val stepIndex: Int
    )
}
