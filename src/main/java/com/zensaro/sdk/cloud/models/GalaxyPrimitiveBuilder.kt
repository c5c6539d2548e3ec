/*
 * Assembles a single-plan SaberCookProgram from steps and prompts added one at a time. addStep
 * stores a new step and returns its id, and addPrompt must be called with such an id to attach a
 * prompt to that step. build then wraps all stored steps into one plan with a fresh plan id and
 * fixed defaults for the other program fields. Step and prompt ids come from one counter shared by
 * all builder instances, starting at 2.
 */
package com.zensaro.sdk.cloud.models

import com.zensaro.model.CookMode
import com.zensaro.model.CookPrimitiveBuilder
import com.zensaro.model.CookProgram
import com.zensaro.model.EtaCurve
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.nilId
import com.zensaro.sdk.cloud.ble.primitiveText
import com.zensaro.sdk.cloud.ble.sequenceCounter
import java.util.concurrent.atomic.AtomicInteger

class GalaxyPrimitiveBuilder : CookPrimitiveBuilder {

    data class Built(
        override val id: String,
        override val planId: UInt,
        override val program: SaberCookProgram
    ) : CookPrimitiveBuilder.Built

    // Shared counter for step and prompt ids.
    companion object { private val nextId = AtomicInteger(2) }

    /**
     * Steps keyed by their own id. addPrompt replaces entries here, and build reads them in
     * insertion order because mutableMapOf keeps insertion order.
     */
    private val steps = mutableMapOf<Int, SaberCookProgram.Plan.Step>()

    /**
     * The prompt id is drawn before the step lookup, so an unknown stepId still uses up an id
     * before NoSuchElementException is thrown.
     */
    fun addPrompt(stepId: Int, trigger: CookProgram.Trigger): Int {
        val prompt = CookProgram.Prompt(
            id = nextId.getAndIncrement(),
            trigger = trigger,
            behavior = null,
            ui = CookProgram.Prompt.Ui()
        )
        val oldStep = steps[stepId] ?: throw NoSuchElementException("Builder does not contain step ID $stepId")
        // Steps are immutable, so the prompt map is copied, extended and written back inside a
        // copied step under the same key.
        val prompts = oldStep.prompts.toMutableMap()
        prompts[prompt.id] = prompt
        val newStep = oldStep.copy(prompts = prompts)
        steps[stepId] = newStep
        return prompt.id
    }

    /**
     * The trigger becomes the step's only transition pattern with an ANY requirement. The step
     * starts with no prompts and CookMode.NONE, and its second and third positional arguments are
     * 0 and null.
     */
    fun addStep(trigger: CookProgram.Trigger): Int {
        val step = SaberCookProgram.Plan.Step(
            id = nextId.getAndIncrement(),
            0,
            null,
            transitionSpec = CookProgram.TriggerSpec(
                patterns = listOf(trigger),
                requirement = CookProgram.TriggerSpec.Requirement.ANY
            ),
            prompts = emptyMap(),
            ui = CookProgram.Plan.Step.Ui(),
            energySource = CookMode.NONE
        )
        steps[step.id] = step
        return step.id
    }

    override fun build(): CookPrimitiveBuilder.Built {
        // Plan ids come from the separate sequenceCounter, so each build call yields a new plan
        // id, even when it is made on the same builder.
        val planId = sequenceCounter.getAndIncrement().toUInt()

        val plan = SaberCookProgram.Plan(
            id = planId,
            dimensions = null,
            steps = steps.values.toList(),
            ui = CookProgram.Plan.Ui()
        )

        val program = SaberCookProgram(
            uuid = nilId,
            etaCurve = EtaCurve.NONE,
            plans = listOf(plan),
            tips = null,
            kitchenware = emptyList(),
            seasonings = emptyList(),
            trackedEntities = emptyList(),
            ui = CookProgram.Ui(
                displayName = primitiveText,
                title = primitiveText
            )
        )

        // planId is read back from the single plan just created, so it equals the planId drawn
        // above.
        return Built(
            id = program.id,
            planId = program.plans[0].id,
            program = program
        )
    }
}
