/*
 * Immutable cook program model in three layers: the program holds plans and each plan holds
 * ordered steps. Each layer satisfies a CookProgram interface by forwarding the interface members
 * to its own constructor fields. Preparation, cleanup and tags are extra data that no override
 * exposes.
 */
package com.syrerex.model

import java.util.UUID

data class SmartCookProgram(
    override val uuid: UUID,
    override val etaCurve: EtaCurve,
    override val plans: List<Plan>,
    override val dimensions: List<CookProgram.Dimension>?,
    val preparation: List<Plan.Step>,
    val cleanup: List<Plan.Step>,
    val tags: List<String>,
    override val ui: CookProgram.Ui
) : KnownProgram() {
    /**
     * Copied from uuid once at construction. As a body property it is left out of the data class
     * equals, hashCode and copy.
     */
    private val cachedUuid = uuid
    override val id: UUID
        get() = cachedUuid

    data class Plan(
        val id: UInt,
        val dimensions: Map<CookProgram.Dimension, CookProgram.Dimension.Value>?,
        override val steps: List<Step>
    ) : CookProgram.Plan {
        private companion object {}

        /**
         * Through the interface, version is just the plan id and params are just the dimensions
         * map.
         */
        override val version: UInt get() = id
        override val params: Map<CookProgram.Dimension, CookProgram.Dimension.Value>? get() = dimensions

        data class Step(
            override val id: Int,
            val baseDuration: Int,
            val cookingTemperature: Temperature?,
            val exitCriteria: CookProgram.TriggerSpec?,
            val prompts: Map<Int, CookProgram.Prompt>,
            override val cookMode: CookMode?,
        ) : CookProgram.Plan.Step {
            override val duration: Int get() = baseDuration
            override val temperature: Temperature? get() = cookingTemperature
            override val trigger: CookProgram.TriggerSpec? get() = exitCriteria
            override val params: Map<Int, CookProgram.Prompt> get() = prompts
        }
    }
}
