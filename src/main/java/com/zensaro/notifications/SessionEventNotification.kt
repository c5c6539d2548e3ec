/*
 * Models the events an appliance cooking session can report as notifications, each an immutable
 * data class built on JuneNotification. Every variant carries the appliance id and cook target,
 * plus a session id, so handlers can route any event the same way. Completion comes in three
 * shapes: with probe and cavity temperatures, with a duration in milliseconds, or with the recipe
 * step's exit trigger and target temperature. A fourth shape reports a lost probe.
 */
package com.zensaro.notifications

import com.zensaro.model.CookTarget
import com.zensaro.model.Temperature
import com.zensaro.recipe.ExitTrigger
import java.util.UUID

/**
 * Being sealed, its implementations are limited to this module and package, so a when over a value
 * can be checked for exhaustiveness by the compiler.
 */
sealed interface SessionEventNotification : JuneNotification {
    /**
     * Each variant overrides this, and data class equality compares it with every other
     * constructor field, so equal ids alone never make two notifications equal.
     */
    val cookTarget: CookTarget

    /**
     * Session complete notification containing both [probeTemperature] and [cavityTemperature]
     */
    data class TempsSessionComplete(
        override val applianceId: String,
        val recipeId: UUID,
        override val cookTarget: CookTarget,
        val sessionId: Int,
        val cookPlanId: UInt,
        val probeTemperature: Temperature?,
        val cavityTemperature: Temperature?
    ) : SessionEventNotification

    /**
     * Session complete notification for duration-based [cookTarget]
     */
    data class DurationSessionComplete(
        override val applianceId: String,
        override val cookTarget: CookTarget,
        val sessionId: Int,
        val durationMs: Int
    ) : SessionEventNotification

    /**
     * Session complete notification for recipes with step details
     */
    data class SessionCompleteWithStepDetails(
        override val applianceId: String,
        val recipeId: UUID,
        override val cookTarget: CookTarget,
        val cookPlanId: UInt,
        val sessionId: Int,
        val exitTrigger: ExitTrigger?,
        val triggerTargetTemp: Temperature?,
        val probeTemp: Temperature
    ) : SessionEventNotification

    /**
     * Notification that the probe disconnected during a recipe-based session
     */
    data class ProbeDisconnected(
        override val applianceId: String,
        val recipeId: UUID,
        override val cookTarget: CookTarget,
        val cookPlanId: UInt,
        val sessionId: Int
    ) : SessionEventNotification
}
