/*
 * Builds a smart cook program with a single plan, one step at a time. addStep adds a step that
 * exits on its single trigger, and addPrompt attaches a prompt to a step that is already present.
 * build wraps the steps, in the order they were added, into a SmartCookProgram with the nil UUID
 * and no ETA curve. Steps and prompts draw their IDs from one counter that every builder instance
 * shares.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.model.CookMode
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookProgram
import com.syrerex.model.EtaCurve
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.nilUuid
import com.syrerex.sdk.cloud.ble.idCounter
import com.syrerex.sdk.cloud.ble.primitiveText
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicInteger

class GrillPrimitiveBuilder : CookPrimitiveBuilder {
    private val steps: MutableMap<Int, SmartCookProgram.Plan.Step> = mutableMapOf()

    companion object {
        // This counter starts at 2 and is never reset. In a fresh process the first addStep
        // returns 2, a prompt added to that step returns 3, and the next step gets 4.
        private val nextId = AtomicInteger(2)
    }

    fun addPrompt(stepId: Int, trigger: CookProgram.Trigger): Int {
        val prompt = CookProgram.Prompt(
            id = nextId.getAndIncrement(),
            trigger = trigger,
            action = null,
            ui = CookProgram.Prompt.Ui()
        )

        if (steps.containsKey(stepId)) {
            // The stored step is replaced by a copy whose prompt map also holds this prompt, keyed
            // by its ID.
            steps[stepId] = steps[stepId]!!.copy(
                prompts = steps[stepId]!!.prompts.plus(prompt.id to prompt)
            )
        } else {
            throw NoSuchElementException("Builder does not contain step ID $stepId")
        }

        return prompt.id
    }

    fun addStep(trigger: CookProgram.Trigger): Int {
        val step = SmartCookProgram.Plan.Step(
            id = nextId.getAndIncrement(),
            baseDuration = 0,
            cookingTemperature = null,
            exitCriteria = CookProgram.TriggerSpec(
                triggers = listOf(trigger),
                requirement = CookProgram.TriggerSpec.Requirement.ANY
            ),
            prompts = emptyMap(),
            cookMode = CookMode.NONE
        )
        steps[step.id] = step

        return step.id
    }

    fun build(): CookPrimitiveBuilder.Built {
        val id = nilUuid
        val eta = EtaCurve.NONE
        val ui = CookProgram.Ui(
            name = primitiveText,
            nameShort = primitiveText
        )

        // Each call to build draws a new plan id from the shared idCounter.
        val plans = listOf(
            SmartCookProgram.Plan(
                id = idCounter.getAndIncrement().toUInt(),
                dimensions = null,
                steps = steps.values.toList(),
            )
        )

        val programs = SmartCookProgram(
            uuid = id,
            etaCurve = eta,
            plans = plans,
            dimensions = null,
            preparation = emptyList(),
            cleanup = emptyList(),
            tags = emptyList(),
            ui = ui
        )

        return Built(
            id = programs.encodedId(),
            planId = programs.plans[0].version,
            program = programs
        )
    }

    data class Built(
        val id: String,
        val planId: UInt,
        val program: SmartCookProgram
    ) : CookPrimitiveBuilder.Built
}
