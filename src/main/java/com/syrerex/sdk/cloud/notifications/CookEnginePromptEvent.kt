/*
 * Holds one prompt step reached by the cook engine and maps it to a prompt-event notification when
 * read. The mapping needs applianceId, which this class does not declare, so until that value is
 * set the getter yields null.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.CookProgram
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.notifications.JuneNotification
import com.syrerex.notifications.PromptEventNotification
import com.syrerex.notifications.toNotificationCookTarget
import java.util.UUID

/**
 * Prompt step reached by the cook engine. It becomes a [PromptEventNotification.PromptEvent]
 * once the appliance id is known.
 */
internal data class CookEnginePromptEvent(
    val promptId: Int,
    val prompt: CookProgram.Prompt?,
    val trigger: CookProgram.Trigger?,
    val triggerTargetTemp: Temperature?,
    val probeTemp: Temperature?,
    val cavityTemp: Temperature?,
    val programId: UUID,
    val cookTarget: SlottedCookTarget,
    val planId: UInt,
    val sessionId: Int
) : SdkJuneNotification() {
    /**
     * This is recomputed on each read, so a later change to applianceId shows up in the next
     * result.
     */
    override val notification: JuneNotification?
        get() {
            // With a null applianceId no notification is built at all.
            val id = applianceId ?: return null
            // A null trigger gives a null exitTrigger, and programId is passed on as recipeId.
            return PromptEventNotification.PromptEvent(
                applianceId = id,
                recipeId = programId,
                cookTarget = cookTarget.toNotificationCookTarget(),
                planId = planId,
                sessionId = sessionId,
                promptId = promptId,
                exitTrigger = trigger?.toExitTrigger(),
                triggerTargetTemp = triggerTargetTemp,
                probeTemp = probeTemp,
                cavityTemp = cavityTemp
            )
        }
}
