/*
 * Models an oven cook program as a tree: the program holds plans, each plan holds ordered steps,
 * and preparation and cleanup use the same step type. Each plan's requirements default to a set
 * built from its steps by requirementsForSteps, with requirementsFor in the private companion
 * mapping each trigger to the requirements it needs. The types implement the shared CookProgram
 * interfaces, so callers can handle them generically.
 */
package com.zensaro.sdk.cloud.models

import com.zensaro.model.CookMode
import com.zensaro.model.CookProgram
import com.zensaro.model.KnownOvenProgram
import com.zensaro.model.Temperature
import com.zensaro.util.requirementsForSteps
import java.util.UUID

/**
 * An oven cook program with plans and steps.
 */
data class OvenCookProgram(
    override val contentId: String,
    override val uuid: UUID,
    override val plans: List<Plan>,
    override val dimensions: List<CookProgram.Dimension>? = null,
    val preparation: List<Plan.Step> = emptyList(),
    val cleanup: List<Plan.Step> = emptyList(),
    val tags: List<String> = emptyList(),
    override val ui: CookProgram.Ui,
) : KnownOvenProgram() {

    /**
     * Requirements are computed only when no value is passed at construction; because data-class
     * copy() passes the current requirements through, copying with new steps keeps the old set
     * unless requirements is given again.
     */
    data class Plan(
        override val id: UInt,
        override val dimensions: Map<CookProgram.Dimension, CookProgram.Dimension.Value>?,
        override val steps: List<Step>,
        val requirements: Set<CookProgram.Plan.Requirement> = steps.requirementsForSteps { requirementsFor(it) },
        val ui: CookProgram.Plan.Ui,
    ) : CookProgram.Plan {

        data class Step(
            override val id: Int,
            override val baseDuration: Int,
            override val cookingTemperature: Temperature?,
            override val exitCriteria: CookProgram.TriggerSpec?,
            override val prompts: Map<Int, CookProgram.Prompt> = emptyMap(),
            val ui: CookProgram.Plan.Step.Ui,
            override val cookMode: CookMode? = null,
        ) : CookProgram.Plan.Step

        // The when has no else branch, so adding a Trigger subtype fails to compile until it is
        // classified here; only the four probe triggers require PROBE, and every other trigger
        // requires nothing.
        private companion object {
            /**
             * The requirements a step needs in order to evaluate the given trigger.
             */
            fun requirementsFor(trigger: CookProgram.Trigger): Set<CookProgram.Plan.Requirement> = when (trigger) {
                is CookProgram.Trigger.ProbeConnected,
                is CookProgram.Trigger.ProbeTempBelow,
                is CookProgram.Trigger.ProbeTempAbove,
                is CookProgram.Trigger.EtaProbeTempAbove,
                -> setOf(CookProgram.Plan.Requirement.PROBE)
                is CookProgram.Trigger.CavityTempBelow,
                is CookProgram.Trigger.CavityTempAbove,
                is CookProgram.Trigger.TimeElapsed,
                is CookProgram.Trigger.TimeRemaining,
                is CookProgram.Trigger.UserConfirmation,
                is CookProgram.Trigger.DoorEvent,
                is CookProgram.Trigger.AtTemp,
                is CookProgram.Trigger.FoodPresence,
                is CookProgram.Trigger.EtaDuration,
                is CookProgram.Trigger.EtaRemaining,
                -> emptySet()
            }
        }
    }
}
