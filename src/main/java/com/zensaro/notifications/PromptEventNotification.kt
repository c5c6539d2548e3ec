package com.zensaro.notifications

import com.zensaro.model.CookTarget
import com.zensaro.model.Temperature
import com.zensaro.recipe.ExitTrigger
import java.util.UUID

/**
 * These notifications are tied to a recipe prompt. planId is an unsigned 16-bit value from 0 to
 * 65535, and a signed Short would turn values above 32767 negative. exitTrigger and the
 * temperature fields are null when the event carries no such value.
 */
sealed interface PromptEventNotification : JuneNotification {

    /**
     * A notification event where a prompt has fired
     *
     * @property applianceId The id of the appliance which provided the notification.
     * @property recipeId The ID of the recipe being cooked.
     * @property cookTarget The CookTarget of the given zone
     * @property planId The 16 bit planId that matches the one the current session is running
     * @property sessionId The session id within the current plan
     * @property promptId The ID to match a specific prompt in the recipe
     * @property triggerTargetTemp the temperature (when applicable) that caused the prompt to fire
     * @property exitTrigger The trigger that caused the response to show if present
     * @property probeTemp The current probe temperature at the time of the response
     * @property cavityTemp The current cavity temperature at the time of the response
     */
    data class PromptEvent(
        override val applianceId: String,
        val recipeId: UUID,
        val cookTarget: CookTarget,
        val planId: UShort,
        val sessionId: Int,
        val promptId: Int,
        val exitTrigger: ExitTrigger?,
        val triggerTargetTemp: Temperature?,
        val probeTemp: Temperature?,
        val cavityTemp: Temperature?
    ) : PromptEventNotification
}
