/*
 * Models cook-session events as a sealed set of immutable data classes, each carrying an appliance
 * id, a cook target and a notification id. Being sealed, the interface lets a when expression
 * cover every case without an else branch. The notification id defaults to
 * JuneNotificationHelper.generateId(), called again for each instance built without one, while
 * copy() keeps the existing id unless one is passed.
 */
package com.syrerex.notifications

import com.syrerex.model.Temperature
import com.syrerex.recipe.ExitTrigger
import java.util.UUID

sealed interface SessionEventNotification : JuneNotification {
    /**
     * Every case must supply this, so handlers can read the target without first matching the
     * subtype.
     */
    val cookTarget: NotificationCookTarget

    /**
     * Both temperature readings are nullable here, so either may be absent.
     */
    data class TempsSessionComplete(
        override val applianceId: String,
        val recipeId: UUID,
        override val cookTarget: NotificationCookTarget,
        val sessionId: Int,
        val cookPlanId: UInt,
        val probeTemperature: Temperature?,
        val cavityTemperature: Temperature?,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : SessionEventNotification

    /**
     * Only the probe temperature is required; the exit trigger and its target temperature may be
     * null.
     */
    data class SessionCompleteWithStepDetails(
        override val applianceId: String,
        val recipeId: UUID,
        override val cookTarget: NotificationCookTarget,
        val cookPlanId: UInt,
        val sessionId: Int,
        val exitTrigger: ExitTrigger?,
        val triggerTargetTemp: Temperature?,
        val probeTemp: Temperature,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : SessionEventNotification

    /**
     * Has no recipe or cook plan id, and an Int of milliseconds caps the duration at 2,147,483,647
     * ms, about 24.8 days.
     */
    data class DurationSessionComplete(
        override val applianceId: String,
        override val cookTarget: NotificationCookTarget,
        val sessionId: Int,
        val durationMs: Int,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : SessionEventNotification

    /**
     * Identifies the recipe, plan and session but carries no temperature readings.
     */
    data class ProbeDisconnected(
        override val applianceId: String,
        val recipeId: UUID,
        override val cookTarget: NotificationCookTarget,
        val cookPlanId: UInt,
        val sessionId: Int,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : SessionEventNotification
}
