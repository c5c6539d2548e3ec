/*
 * Models a cook program as plans of steps, with separate preparation and cleanup step lists, tags
 * and UI data. Plain accessor overrides adapt it to KnownGalaxyProgram and the CookProgram
 * interfaces. Each Plan works out its requirement set from its steps' triggers when it is built,
 * unless a set is passed in.
 */
package com.zensaro.sdk.cloud.models

import java.util.UUID

data class SaberCookProgram(
    override val uuid: UUID,
    val plans: List<SaberCookProgram.Plan>,
    val dimensions: List<CookProgram.Dimension>?,
    val preparation: List<SaberCookProgram.Plan.Step>,
    val cleanup: List<SaberCookProgram.Plan.Step>,
    val tags: List<String>,
    val ui: CookProgram.Ui
) : KnownGalaxyProgram() {

    /**
     * identifier is the same UUID as uuid, so both always report one value.
     */
    override val identifier = uuid

    override fun dimensions(): List<CookProgram.Dimension>? = dimensions
    override fun plans(): List<Plan> = plans
    /**
     * The tags list is exposed as the program's labels.
     */
    override fun labels(): List<String> = tags
    override fun ui(): CookProgram.Ui = ui
    /**
     * steps() returns only the preparation list.
     */
    override fun steps(): List<Plan.Step> = preparation

    /**
     * The requirements default is computed once, at construction, from the steps passed in.
     * Because copy() reuses the current property values, copying with new steps keeps the old
     * requirements unless they are passed as well.
     */
    data class Plan(
        override val id: Int,
        val dimensions: Map<CookProgram.Dimension, CookProgram.Dimension.Value>?,
        val steps: List<Step>,
        override val requirements: Set<CookProgram.Plan.Requirement> =
            steps.collectRequirements { trigger -> requirementsFor(trigger) },
        val ui: CookProgram.Plan.Ui
    ) : CookProgram.Plan {

        override fun dimensionValues(): Map<CookProgram.Dimension, CookProgram.Dimension.Value>? =
            dimensions

        override fun steps(): List<Step> = steps

        private companion object {
            // Probe-based triggers need a probe; all other triggers need nothing
            fun requirementsFor(trigger: CookProgram.Trigger): Set<CookProgram.Plan.Requirement> =
                when (trigger) {
                    is CookProgram.Trigger.CavityTempBelow,
                    is CookProgram.Trigger.CavityTempAbove,
                    is CookProgram.Trigger.ProbeConnected,
                    is CookProgram.Trigger.ProbeTempBelow,
                    is CookProgram.Trigger.ProbeTempAbove,
                    is CookProgram.Trigger.EtaProbeTempAbove ->
                        setOf(CookProgram.Plan.Requirement.PROBE)
                    is CookProgram.Trigger.TimeElapsed,
                    is CookProgram.Trigger.TimeRemaining,
                    is CookProgram.Trigger.UserConfirmation,
                    is CookProgram.Trigger.DoorEvent,
                    is CookProgram.Trigger.FoodPresence,
                    is CookProgram.Trigger.EtaElapsed,
                    is CookProgram.Trigger.EtaRemaining -> emptySet()
                }
        }

        // The accessors below return cookingTemperature, exitCriteria and prompts unchanged. A
        // null temperature or exit criteria passes straight through.
        data class Step(
            override val id: Int,
            val baseDuration: Int,
            val cookingTemperature: Temperature?,
            val exitCriteria: CookProgram.TriggerSpec?,
            val prompts: Map<Int, CookProgram.Prompt>,
            val ui: CookProgram.Plan.Step.Ui
        ) : CookProgram.Plan.Step {

            override fun temperature(): Temperature? = cookingTemperature

            override fun prompts(): Map<Int, CookProgram.Prompt> = prompts

            override fun triggerSpec(): CookProgram.TriggerSpec? = exitCriteria

            override fun order(): Int = baseDuration
        }
    }
}
