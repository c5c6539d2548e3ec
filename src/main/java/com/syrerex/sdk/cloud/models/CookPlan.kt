/*
 * Describes a cook plan: its food, its ordered steps with a lookup by step id, the current step,
 * probe readings and ETA state.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.model.Temperature

/**
 * By default stepsById is built from steps, and when two steps share an id the later one wins. A
 * map passed in explicitly is not checked against steps.
 */
data class CookPlan(
    val id: Int,
    val intensity: Int?,
    val food: Food,
    val steps: List<CookStep>,
    val stepsById: Map<Int, CookStep> = steps.associateBy { it.id },
    val temperatureUnit: Temperature.Unit,
    val presetVersion: Int,
    val sessionId: String,
    val currentStepId: Int,
    val probes: List<Probe>?,
    val etaInfo: EtaInfo?,
) {
    @Suppress("unused", "SpellCheckingInspection")
    enum class EtaInfo {
        UNKNOWN,
        CALCULATING,
        ACQUIRED,
        FALLBACK
    }

    data class Food(val name: String, val isPrimitive: Boolean)

    data class Probe(val type: Type,
                     val value: Int) {

        @Suppress("unused", "SpellCheckingInspection")
        enum class Type {
            LEFT,
            RIGHT
        }
    }
}
