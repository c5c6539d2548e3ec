/*
 * Holds a cook session's plan: food, ordered steps, current step, optional probe readings and ETA
 * status.
 */
package com.zensaro.sdk.cloud.models

import com.zensaro.model.Temperature

/**
 * By default stepsById indexes steps by id, and the last step wins when ids repeat.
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
    enum class EtaInfo {
        UNKNOWN,
        CALCULATING,
        ACQUIRED,
        FALLBACK,
    }

    data class Food(val name: String, val isPrimitive: Boolean)
    data class Probe(val type: Type, val value: Int) {
        enum class Type { LEFT, RIGHT }
    }
}
