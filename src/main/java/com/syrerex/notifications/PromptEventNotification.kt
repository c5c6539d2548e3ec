package com.syrerex.notifications

import com.syrerex.model.Temperature
import com.syrerex.recipe.ExitTrigger
import java.util.UUID

/**
 * Notifications related to prompt events during cooking.
 */
sealed interface PromptEventNotification : JuneNotification {
    /**
     * Prompt event occurred during cooking.
     *
     * @property cookTarget The cook target associated with this prompt event.
     * @property planId The plan ID for this recipe instance.
     * @property sessionId The session ID for this recipe instance.
     * @property exitTrigger The trigger type that activated this prompt.
     * @property triggerTargetTemp The target temperature for the trigger, if applicable.
     * @property probeTemp The current probe temperature, if available.
     * @property cavityTemp The current cavity temperature, if available.
     */
    data class PromptEvent(
        override val applianceId: String,
        val recipeId: UUID,
        val cookTarget: NotificationCookTarget,
        val planId: UInt,
        val sessionId: Int,
        val promptId: Int,
        val exitTrigger: ExitTrigger?,
        val triggerTargetTemp: Temperature?,
        val probeTemp: Temperature?,
        val cavityTemp: Temperature?,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : PromptEventNotification
}
